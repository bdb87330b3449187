// Bukkit API stand-in; the ordinal is the id.
package org.bukkit;

public enum Material
{
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, SAPLING;

	public boolean isSolid()
	{
		return this != AIR && this != SAPLING;
	}
}
