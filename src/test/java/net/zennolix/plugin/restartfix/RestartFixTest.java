/*
 * Runs the plugin against the Bukkit stubs: each test writes plugins/RestartFix/config.yml with a
 * start mode, enables the plugin, sends a restart, then checks the stub server's running flag.
 */
package net.zennolix.plugin.restartfix;

import static org.junit.Assert.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.event.player.*;
import org.junit.Test;

public class RestartFixTest {
	final RestartFix plugin = new RestartFix();

	void enable(String mode) throws Exception {
		// The server flag is static and shared, so it is reset here because an earlier test may
		// have cleared it.
		Bukkit.server.running = true;
		Files.writeString(Files.createDirectories(Path.of("plugins/RestartFix")).resolve("config.yml"), "config: {restart: {start-mode: " + mode + ", jar-mem-alloc: 64, start-file: target/start.sh}}");
		plugin.onEnable();
	}

	@Test
	public void playerRestartRunsStartFileAndStops() throws Exception {
		Path marker = Path.of("target/restarted");
		Files.deleteIfExists(marker);
		Files.writeString(Path.of("target/start.sh"), "touch target/restarted").toFile().setExecutable(true);
		enable("BATCH_SHELL");
		plugin.preprocessEvent(new PlayerCommandPreprocessEvent("/restart"));
		// Polls up to 20 times 100 ms, about two seconds, before the assertion gives up.
		for(int i = 0; i < 20 && !Files.exists(marker); i++) Thread.sleep(100);
		assertTrue(Files.exists(marker));
		assertFalse(Bukkit.server.running);
	}

	@Test
	public void restartcIsForTheConsoleAndZipDisables() throws Exception {
		enable("JAR");
		StringBuilder told = new StringBuilder();
		// A plain sender is refused, and only the ConsoleCommandSender cast below gets through.
		plugin.onCommand(told::append, () -> "restart", "restartc", null);
		assertEquals("Command alias \"restartc\" is only meant for the console.", told.toString());
		assertTrue(Bukkit.server.running);
		plugin.onCommand((ConsoleCommandSender) told::append, () -> "restart", "restartc", null);
		assertFalse(Bukkit.server.running);
		// enable sets running back to true, so the next assertion shows that ZIP mode itself stops
		// the server.
		enable("ZIP");
		assertFalse(Bukkit.server.running);
	}
}
