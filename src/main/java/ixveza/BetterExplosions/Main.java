/*
 * Turns explosions into flying debris. For each block an explosion destroys, it spawns
 * falling-block entities with random velocities and tracks them in the shared list arr. onEnable
 * writes config defaults and registers the handlers; if Remove.FallingBlocks is true, it also
 * starts a once-per-tick task that clears the block where each tracked entity died. onExplosion
 * trims arr to the limit, may spawn extra zero-fuse TNT for larger blasts, then spawns debris and
 * decides whether the real blocks and drops remain. The /btntreload command re-reads the config.
 */
package ixveza.BetterExplosions;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener
{
	/**
	 * The oldest entity sits at index 0. The list is trimmed in onExplosion and pruned by the
	 * repeating task.
	 */
	public static ArrayList<FallingBlock> arr = new ArrayList<FallingBlock>();
	/**
	 * Collects dead entries during one task run so they are taken out of arr after the loop, since
	 * removing inside the for-each over arr would throw ConcurrentModificationException.
	 */
	ArrayList<FallingBlock>	 rem = new ArrayList<FallingBlock>();
	
	FileConfiguration config = null;
	
	@Override
	public void onEnable()
	{
		this.config = getConfig();
		
		// Defaults are added only for missing keys, and copyDefaults plus saveConfig write them to
		// the file, so values already set are kept.
		if(!config.contains("Remove.FallingBlocks"))
		{
			config.addDefault("Remove.FallingBlocks", true);
		}
		if(!config.contains("Remove.ExplosionBlocks"))
		{
			config.addDefault("Remove.ExplosionBlocks", true);
		}
		if(!config.contains("Remove.DroppedItems"))
		{
			config.addDefault("Remove.DroppedItems", true);
		}
		if(!config.contains("Remove.ExplosionDroppedItems"))
		{
			config.addDefault("Remove.ExplosionDroppedItems", false);
		}
		if(!config.contains("Set.ItemID"))
		{
			config.addDefault("Set.ItemID", 0);
		}
		if(!config.contains("Set.BlocksPerDestroyed"))
		{
			config.addDefault("Set.BlocksPerDestroyed", 1);
		}
		if(!config.contains("Set.MaxVelocity"))
		{
			config.addDefault("Set.MaxVelocity", 1);
		}
		if(!config.contains("Set.FallingBlockLimit"))
		{
			config.addDefault("Set.FallingBlockLimit", 100);
		}
		if(!config.contains("Set.MaxHeight"))
		{
			config.addDefault("Set.MaxHeight", 2);
		}
		if(!config.contains("Ignore.NonSolidBlocks"))
		{
			config.addDefault("Ignore.NonSolidBlocks", false);
		}
		if(!config.contains("Ignore.EventCancelled"))
		{
			config.addDefault("Ignore.EventCancelled", false);
		}
		if(!config.contains("Set.ExplosionSize"))
		{
			config.addDefault("Set.ExplosionSize", 1);
		}
		
		config.options().copyDefaults(true);
		
		saveConfig();
		
		getServer().getPluginManager().registerEvents(this, this);
		
		if (config.getBoolean("Remove.FallingBlocks"))
		{
			// Runs every tick with no delay. It is scheduled only here, so changing
			// Remove.FallingBlocks and reloading neither starts nor stops it.
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

				@Override
				public void run() 
				{
					for(FallingBlock b : arr)
					{
						if(b.isDead())
						{
							b.getLocation().getBlock().setType(Material.AIR);
							b.remove();
							rem.add(b);
						}
					}
					for(FallingBlock o: rem)
					{
						arr.remove(o);
						o.remove();
					}
					rem.clear();
				}}, 0, 1);
		}
	}
	
	@Override
	public void onDisable()
	{
		// Removes entities still in flight so none of them lands after the plugin stops.
		for(FallingBlock b : arr)
		{
			b.remove();
		}
	}
	
	/**
	 * Nanosecond timestamp of the last extra-TNT burst.
	 */
	long lastTime = 0;
	/**
	 * Spots where extra TNT was spawned. An explosion at an exact listed spot uses up that entry
	 * and spawns nothing more.
	 */
	ArrayList<Location> explLoc = new ArrayList<Location>();
	@EventHandler(priority = EventPriority.MONITOR)
	public void onExplosion(EntityExplodeEvent e)
	{
		if(!config.getBoolean("Ignore.EventCancelled"))
		{
			if(e.isCancelled())
			{
				return;
			}
		}
		
		// With a limit of 100 and 103 tracked, the three oldest are removed. New debris is added
		// afterwards, so arr can exceed the limit until the next explosion.
		while(arr.size() > config.getInt("Set.FallingBlockLimit"))
		{
			FallingBlock b = arr.get(0);
			arr.remove(b);
			b.remove();
		}
		
		if(!explLoc.remove(e.getLocation()))
		{
			int size = config.getInt("Set.ExplosionSize");
			if(size > 1)
			{
				boolean cont = true;
				for(Location loc : explLoc)
				{
					// A listed spot in the same world and under 5 blocks away also blocks spawning
					// and is used up. The break stops iteration right after the removal.
					if(loc.getWorld() == e.getLocation().getWorld() && loc.distance(e.getLocation()) < 5)
					{
						cont = false;
						explLoc.remove(loc);
						break;
					}
				}
				// Adds a rate limit of at most one burst per 100000000 ns, which is 0.1 s.
				if(lastTime + 100000000 < System.nanoTime() && cont)
				{
					lastTime = System.nanoTime();
					for(int i = 0; i < size; i ++)
					{
						Location loc = e.getEntity().getLocation();
						// Spawns TNT 5 blocks apart along six directions. With ExplosionSize 3,
						// the offsets are 0, 5 and 10, and i = 0 puts all six at the source. Zero
						// fuse makes them explode and re-enter this handler, where the explLoc and
						// 5-block distance checks stop a chain reaction.
						TNTPrimed p = (TNTPrimed) loc.getWorld().spawnEntity(loc.clone().add(i * 5, 0, i * 5), EntityType.PRIMED_TNT);
						p.setFuseTicks(0);
						p = (TNTPrimed) loc.getWorld().spawnEntity(loc.clone().add(-(i * 5), 0, -(i * 5)), EntityType.PRIMED_TNT);
						p.setFuseTicks(0);
						explLoc.add(loc.clone().add(i * 5, 0, i * 5));
						explLoc.add(loc.clone().add(-(i * 5), 0, -(i * 5)));	
						
						p = (TNTPrimed) loc.getWorld().spawnEntity(loc.clone().add(i * 5, 0, 0), EntityType.PRIMED_TNT);
						p.setFuseTicks(0);
						p = (TNTPrimed) loc.getWorld().spawnEntity(loc.clone().add(-(i * 5), 0, 0), EntityType.PRIMED_TNT);
						p.setFuseTicks(0);
						explLoc.add(loc.clone().add(i * 5, 0, 0));
						explLoc.add(loc.clone().add(-(i * 5), 0, 0));
						
						p = (TNTPrimed) loc.getWorld().spawnEntity(loc.clone().add(0, 0, i * 5), EntityType.PRIMED_TNT);
						p.setFuseTicks(0);
						p = (TNTPrimed) loc.getWorld().spawnEntity(loc.clone().add(0, 0, -(i * 5)), EntityType.PRIMED_TNT);
						p.setFuseTicks(0);
						explLoc.add(loc.clone().add(0, 0, i * 5));
						explLoc.add(loc.clone().add(0, 0, -(i * 5)));
					}
				}
			}
		}
		
		for(Block b : e.blockList())
		{
			// Non-solid blocks are skipped only when Ignore.NonSolidBlocks is true.
			if(!b.getType().isSolid() && this.config.getBoolean("Ignore.NonSolidBlocks"))
			{
				continue;
			}
			// BlocksPerDestroyed 2 gives two entities per block, and 0 or less gives none.
			for(int i = 0; i < config.getInt("Set.BlocksPerDestroyed"); i ++)
			{
				FallingBlock falling;
				// An ItemID of 0 copies each block's own type id, and any other value forces that
				// id. The data byte is always 0.
				if(config.getInt("Set.ItemID") == 0)
				{
					falling = b.getWorld().spawnFallingBlock(b.getLocation(), b.getTypeId(), (byte) 0 );
				}
				else
				{
					falling = b.getWorld().spawnFallingBlock(b.getLocation(), config.getInt("Set.ItemID"), (byte) 0 );	
				}
				
				double num = config.getDouble("Set.MaxVelocity");
				double numH = config.getDouble("Set.MaxHeight");
				// With MaxVelocity 1 and MaxHeight 2, x and z fall in [-0.5, 0.5) and y falls in
				// [0, 2), so debris never starts downward.
				falling.setVelocity(new Vector(-(num / 2d) + (Math.random() * num), (Math.random() * numH), -(num / 2d) + (Math.random() * num)));
				
				if(config.getBoolean("Remove.DroppedItems"))
				{
					falling.setDropItem(false);
				}
				
				arr.add(falling);
			}
			
		}
		
		// If Remove.ExplosionBlocks is false, clearing blockList leaves the world's blocks intact
		// and only the debris flies. Otherwise blocks are destroyed, and a yield of 0 suppresses
		// their drops when Remove.ExplosionDroppedItems is true.
		if(!config.getBoolean("Remove.ExplosionBlocks"))
		{
			if(e.blockList().size() > 0)
			{
				e.blockList().clear();
			}
		}
		else
		{
			if (config.getBoolean("Remove.ExplosionDroppedItems") )
			{
				e.setYield(0);
			}
		}
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e)
	{
		// The match is a case-insensitive prefix match. Cancelling stops the message from being
		// handled further as a command.
		if(e.getMessage().toLowerCase().startsWith("/btntreload"))
		{
			this.reloadConfig();
			this.config = getConfig();
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.GREEN + "Config Reloaded!");
		}
	}
}
