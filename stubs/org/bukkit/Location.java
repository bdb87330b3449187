// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.block.Block;

public class Location
{
	public double x, y, z;
	private final Server world;

	public Location(Server world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Server getWorld()
	{
		return world;
	}

	public Block getBlock()
	{
		return new Block(world, Math.floor(x), Math.floor(y), Math.floor(z));
	}

	@Override
	public Location clone()
	{
		return new Location(world, x, y, z);
	}

	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public double distance(Location o)
	{
		return Math.hypot(Math.hypot(x - o.x, y - o.y), z - o.z);
	}

	/**
	 * Ignores the world, unlike Bukkit, whose equals also compares world, yaw and pitch.
	 */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof Location && distance((Location) o) == 0;
	}

	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}

	@Override
	public String toString()
	{
		return String.format("(%.1f %.1f %.1f)", x, y, z);
	}
}
