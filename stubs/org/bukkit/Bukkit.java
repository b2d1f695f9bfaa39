// Stand-in for Bukkit, its server and its plug-in manager.
package org.bukkit;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	public static final Bukkit server = new Bukkit();
	public boolean running = true;

	public static void shutdown() {
		server.running = false;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}

	public void disablePlugin(JavaPlugin plugin) {
		// Stops the server; Bukkit disables only this plugin.
		running = false;
	}
}
