// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

/**
 * Unlike Bukkit's Block interface, this extends Location.
 */
public class Block extends Location
{
	public Block(Server world, double x, double y, double z)
	{
		super(world, x, y, z);
	}

	public Location getLocation()
	{
		return clone();
	}

	public Material getType()
	{
		return getWorld().blocks.getOrDefault(this, y < 3 ? Material.DIRT : y == 3 ? Material.GRASS : Material.AIR);
	}

	public int getTypeId()
	{
		return getType().ordinal();
	}

	public void setType(Material type)
	{
		getWorld().blocks.put(this, type);
	}
}
