// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration extends LinkedHashMap<String, Object>
{
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public boolean contains(String key)
	{
		return containsKey(key);
	}

	public void addDefault(String key, Object value)
	{
		defaults.put(key, value);
	}

	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean copy)
	{
		if(copy)
		{
			defaults.forEach(this::putIfAbsent);
		}
	}

	public boolean getBoolean(String key)
	{
		return Boolean.TRUE.equals(get(key));
	}

	public int getInt(String key)
	{
		return (int) getDouble(key);
	}

	/**
	 * Reads only stored keys; Bukkit also falls back to added defaults.
	 */
	public double getDouble(String key)
	{
		return ((Number) getOrDefault(key, 0)).doubleValue();
	}
}
