// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.block.Block;

public class FallingBlock extends Entity
{
	public final Material material;
	public boolean dropItem = true;

	public FallingBlock(Location loc, Material material)
	{
		super(loc);
		this.material = material;
	}

	public void setDropItem(boolean dropItem)
	{
		this.dropItem = dropItem;
	}

	public void fall()
	{
		// Needs a velocity set first; a new Bukkit entity starts at zero velocity.
		Location next = loc.clone().add(velocity.x, velocity.y, velocity.z);
		if(velocity.y < 0 && next.getBlock().getType().isSolid())
		{
			Block place = loc.getBlock();
			if(place.getType() == Material.AIR)
			{
				place.setType(material);
			}
			else if(dropItem)
			{
				loc.getWorld().drops++;
			}
			remove();
		}
		else
		{
			loc = next;
			velocity.y -= 0.04;
		}
	}
}
