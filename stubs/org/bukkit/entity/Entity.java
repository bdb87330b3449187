// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity
{
	public Location loc;
	public Vector velocity;
	private boolean dead;

	public Entity(Location loc)
	{
		this.loc = loc;
		loc.getWorld().entities.add(this);
	}

	/**
	 * Returns the live location; Bukkit returns a copy.
	 */
	public Location getLocation()
	{
		return loc;
	}

	public void setVelocity(Vector velocity)
	{
		this.velocity = velocity;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void remove()
	{
		dead = true;
		loc.getWorld().entities.remove(this);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + loc;
	}
}
