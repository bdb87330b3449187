/*
 * Each test writes config.yml, builds a fresh stub Server that loads and enables the plugin,
 * primes one TNT at (0, 4, 0) with zero fuse and ticks, then checks the static Main.arr debris
 * list and the server's blocks, drops or entities.
 */
package ixveza.BetterExplosions;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.junit.Test;

public class MainTest
{
	File config = new File("target/plugins/BetterExplosions/config.yml");
	Server server;

	void start(String settings, int ticks) throws Exception
	{
		// Main.arr is static, so it would otherwise keep debris from the previous test's Server.
		Main.arr.clear();
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), settings.getBytes());
		server = new Server(new File("target/plugins"));
		new TNTPrimed(new Location(server, 0, 4, 0)).setFuseTicks(0);
		while(ticks-- > 0)
		{
			server.tick();
		}
	}

	@Test
	public void enable() throws Exception
	{
		start("Set.MaxHeight: 5", 0);
		String written = new String(Files.readAllBytes(config.toPath()));
		// Passes only if the saved file keeps the given value and has twelve lines in total.
		assertTrue(written.contains("Set.MaxHeight: 5\n") && written.split("\n").length == 12);
	}

	@Test
	public void debris() throws Exception
	{
		start("", 1);
		assertEquals(10, Main.arr.size());
		for(FallingBlock b : Main.arr)
		{
			// The stub terrain is grass at y 3 and dirt below, so each debris block must match the
			// block at its height.
			assertEquals(b.loc.y == 3 ? Material.GRASS : Material.DIRT, b.material);
			assertTrue(!b.dropItem && Math.abs(b.velocity.z) <= .5 && b.velocity.y >= 0 && b.velocity.y < 2);
		}
	}

	@Test
	public void terrainAndDrops() throws Exception
	{
		start("Remove.ExplosionBlocks: false", 1);
		assertTrue(server.blocks.isEmpty());
		// Each start builds a fresh Server, so this check starts from zero drops.
		start("Remove.ExplosionDroppedItems: true", 1);
		assertEquals(0, server.drops);
	}

	@Test
	public void biggerExplosions() throws Exception
	{
		start("Set.ExplosionSize: 2", 1);
		server.tick();
		assertEquals(Main.arr.size(), server.entities.size());
		Thread.sleep(100);
		new TNTPrimed(new Location(server, 0, 4, 0)).fuse = 0;
		server.tick();
		assertEquals(Main.arr.size() + 12, server.entities.size());
	}

	@Test
	public void cleanup() throws Exception
	{
		start("", 400);
		assertTrue(Main.arr.isEmpty() && !server.blocks.containsValue(Material.GRASS));
	}

	@Test
	public void reload() throws Exception
	{
		start("", 0);
		Files.write(config.toPath(), "Set.BlocksPerDestroyed: 2".getBytes());
		PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent("/btntreload");
		server.callEvent(command);
		// The TNT from start explodes on this tick under the reloaded config; 20 is twice the
		// default 10 debris.
		server.tick();
		assertTrue(command.cancelled && Main.arr.size() == 20);
	}

	@Test
	public void disable() throws Exception
	{
		start("", 1);
		server.plugin.onDisable();
		assertTrue(server.entities.isEmpty());
	}
}
