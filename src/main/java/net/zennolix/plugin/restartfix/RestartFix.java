/*
 * Restarts the server when a player types /restart or the console runs restart: it launches a new
 * server process from the configured start file, then shuts the current server down. onEnable
 * reads the start mode, heap size and file name into fields that both handlers pass to runJar or
 * runBatOrShell. Each launcher returns false instead of throwing, so a failed launch only adds a
 * log line before shutdown.
 */
package net.zennolix.plugin.restartfix;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class RestartFix extends JavaPlugin implements Listener {

	public StartMode sm;
	public int megabytesForJar;
	public String filename;

	@Override
	public void onEnable() {
		getLogger().info("RestartFix is loading! Thank you for using our plugin.");
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
		try {
			// Names must match a constant exactly, so "jar" in the config fails here and disables
			// the plugin.
			sm = StartMode.valueOf(getConfig().getString("config.restart.start-mode"));
		} catch (IllegalArgumentException ex) {
			getLogger().severe("Invalid Start Mode! The plugin is disabling to prevent further errors.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		megabytesForJar = getConfig().getInt("config.restart.jar-mem-alloc");
		filename = getConfig().getString("config.restart.start-file");
	}

	@Override
	public void onDisable() {
		getLogger().info("RestartFix is disabling.");
	}

	@EventHandler
	public void preprocessEvent(PlayerCommandPreprocessEvent event) {
		// The /restart prefix also matches /restartc, which is excluded so that alias reaches
		// onCommand; "/Restart now" is caught here.
		if(event.getMessage().toLowerCase().startsWith("/restart") && !event.getMessage().toLowerCase().startsWith("/restartc")) {
			event.setCancelled(true);
			this.getLogger().info("Restarting the server. Thank you for using RestartFix!");
			boolean success = false;
			switch(sm) {
				case JAR:
					success = runJar(filename, megabytesForJar);
					break;
				case BATCH_SHELL:
					success = runBatOrShell(filename);
					break;
			}
			if(!success) this.getLogger().severe("Could not restart the server. Server is stopping.");
			// Shutdown follows whether or not the launch worked, so the new process starts before
			// the old one stops.
			Bukkit.shutdown();
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("restart")) {
			// Only the console restarts here; players reach the restart path through
			// preprocessEvent.
			if(sender instanceof ConsoleCommandSender) {
				this.getLogger().info("Restarting the server. Thank you for using RestartFix!");
				boolean success = false;
				switch(sm) {
					case JAR:
						success = runJar(filename, megabytesForJar);
						break;
					case BATCH_SHELL:
						success = runBatOrShell(filename);
						break;
				}
				if(!success) this.getLogger().severe("Could not restart the server. Server is stopping.");
				Bukkit.shutdown();
			} else {
				sender.sendMessage("Command alias \"restartc\" is only meant for the console.");
			}
			return true;
		}
		return false;
	}

	public boolean runJar(String fileName, int megabytes) {
		if(!fileName.toLowerCase().endsWith(".jar")) return false;
		if(!new File(fileName).exists()) return false;
		try {
			// With 1024 megabytes this passes -Xmx1024M -Xms1024M, fixing the heap size of the new
			// server.
			Runtime.getRuntime().exec("java -Xmx" + megabytes + "M -Xms" + megabytes + "M -jar " + fileName + " -o true");
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public boolean runBatOrShell(String fileName) {
		if(!fileName.toLowerCase().endsWith(".bat") && !(fileName.toLowerCase().endsWith(".sh"))) {
			return false;
		}
		if(!new File(fileName).exists()) return false;
		try {
			if(fileName.toLowerCase().endsWith(".sh")) {
				Runtime.getRuntime().exec(fileName);
			} else {
				// start opens the script in a new console window, and /K keeps that window open
				// after the script ends.
				Runtime.getRuntime().exec("cmd.exe /c start cmd.exe  /K \"" + fileName + "\"");
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

}
