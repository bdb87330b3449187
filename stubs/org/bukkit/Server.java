// Game server stand-in; main is its console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public final List<Entity> entities = new ArrayList<>();
	public final Map<Location, Material> blocks = new LinkedHashMap<>();
	public int drops;
	public final JavaPlugin plugin;
	private Listener listener;
	private Runnable task;

	public Server(File pluginsFolder) throws Exception
	{
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(pluginsFolder, description.get("name"));
		plugin.reloadConfig();
		plugin.onEnable();
	}

	public Server getPluginManager()
	{
		return this;
	}

	public Server getScheduler()
	{
		return this;
	}

	/**
	 * Keeps only the last listener, unlike Bukkit, which registers every one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		this.listener = listener;
	}

	/**
	 * Ignores delay and period and keeps only the latest task, run once at the end of every tick;
	 * Bukkit honours both and keeps every task.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		this.task = task;
	}

	public void callEvent(Object event) throws Exception
	{
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
			{
				method.invoke(listener, event);
			}
		}
	}

	public Entity spawnEntity(Location loc, EntityType type)
	{
		return new TNTPrimed(loc);
	}

	/**
	 * Ignores the data byte; Bukkit applies it to the block.
	 */
	public FallingBlock spawnFallingBlock(Location loc, int id, byte data)
	{
		return new FallingBlock(loc, Material.values()[id]);
	}

	public void tick() throws Exception
	{
		for(Entity entity : new ArrayList<>(entities))
		{
			Location loc = entity.getLocation();
			if(entity instanceof TNTPrimed && ((TNTPrimed) entity).fuse-- <= 0)
			{
				entity.remove();
				List<Block> list = new ArrayList<>();
				for(int i = 0; i < 125; i++)
				{
					Block block = loc.clone().add(i % 5 - 2, i / 5 % 5 - 2, i / 25 - 2).getBlock();
					if(block.getLocation().distance(loc) <= 2 && block.getType() != Material.AIR)
					{
						list.add(block);
					}
				}
				EntityExplodeEvent event = new EntityExplodeEvent(entity, list);
				callEvent(event);
				if(!event.cancelled)
				{
					list.forEach(block -> block.setType(Material.AIR));
					drops += Math.round(event.yield * list.size());
				}
			}
			else if(entity instanceof FallingBlock && !entity.isDead())
			{
				((FallingBlock) entity).fall();
			}
		}
		if(task != null)
		{
			task.run();
		}
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		for(String word = ""; !word.equals("stop");)
		{
			word = in.hasNext() ? in.next() : "stop";
			if(word.equals("tnt"))
			{
				new TNTPrimed(new Location(server, in.nextDouble(), in.nextDouble(), in.nextDouble()));
			}
			else if(word.equals("tick"))
			{
				for(int n = in.nextInt(); n > 0; n--)
				{
					server.tick();
				}
			}
			else if(word.startsWith("/"))
			{
				server.callEvent(new PlayerCommandPreprocessEvent(word));
			}
			else if(word.equals("stop"))
			{
				server.plugin.onDisable();
			}
			System.out.println("entities " + server.entities + "\nblocks " + server.blocks + "\ndrops " + server.drops);
		}
	}
}
