// Bukkit API stand-in.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityExplodeEvent
{
	public boolean cancelled;
	/**
	 * Fixed at 0.25; Bukkit takes the yield from the constructor.
	 */
	public float yield = 0.25f;
	private final Entity entity;
	private final List<Block> blocks;

	public EntityExplodeEvent(Entity entity, List<Block> blocks)
	{
		this.entity = entity;
		this.blocks = blocks;
	}

	public Entity getEntity()
	{
		return entity;
	}

	public Location getLocation()
	{
		return entity.getLocation();
	}

	public List<Block> blockList()
	{
		return blocks;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setYield(float yield)
	{
		this.yield = yield;
	}
}
