// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	public Server server;
	public File dataFolder;
	private FileConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer()
	{
		return server;
	}

	/**
	 * Null before reloadConfig; Bukkit loads on first call.
	 */
	public FileConfiguration getConfig()
	{
		return config;
	}

	public void reloadConfig()
	{
		config = new FileConfiguration();
		File file = new File(dataFolder, "config.yml");
		try(FileReader in = new FileReader(file))
		{
			Map<String, Object> values = new Yaml().load(in);
			if(values != null)
			{
				config.putAll(values);
			}
		}
		catch(IOException e)
		{
			if(file.exists())
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	public void saveConfig()
	{
		dataFolder.mkdirs();
		try(FileWriter out = new FileWriter(new File(dataFolder, "config.yml")))
		{
			out.write(new Yaml().dumpAsMap(config));
		}
		catch(IOException e)
		{
			// Bukkit logs this failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
}
