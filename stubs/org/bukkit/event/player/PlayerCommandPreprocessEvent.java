// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent
{
	public boolean cancelled;
	private final String message;

	public PlayerCommandPreprocessEvent(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * Prints messages to stdout, not a player.
	 */
	public Player getPlayer()
	{
		return System.out::println;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
