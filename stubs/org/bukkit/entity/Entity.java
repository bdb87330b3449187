// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity
{
	public Location loc;
	public Vector velocity;

	public Entity(Location loc)
	{
		this.loc = loc;
		loc.getWorld().entities.add(this);
	}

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
		return !loc.getWorld().entities.contains(this);
	}

	public void remove()
	{
		loc.getWorld().entities.remove(this);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + loc;
	}
}
