// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity
{
	/**
	 * Bukkit exposes fuse only via getFuseTicks/setFuseTicks.
	 */
	public int fuse = 80;

	public TNTPrimed(Location loc)
	{
		super(loc);
	}

	public void setFuseTicks(int fuse)
	{
		this.fuse = fuse;
	}
}
