// Bukkit API stand-in.
package org.bukkit;

public enum Material
{
	/**
	 * Bukkit defines many more materials.
	 */
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, SAPLING;

	public boolean isSolid()
	{
		return this != AIR && this != SAPLING;
	}
}
