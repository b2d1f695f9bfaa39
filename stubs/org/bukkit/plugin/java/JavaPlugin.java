// Stand-in for Bukkit's JavaPlugin, named after its class.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final String name = getClass().getSimpleName();
	private final Path config = Path.of("plugins", name, "config.yml");

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Bukkit getServer() {
		return Bukkit.server;
	}

	public void saveDefaultConfig() {
		try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.createDirectories(config.getParent());
			if(!Files.exists(config)) Files.copy(in, config);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Config getConfig() {
		try {
			// Rereads the file on each call; Bukkit caches it until reloadConfig.
			return new Config(new Yaml().load(Files.readString(config)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public record Config(Map<String, Object> map) {
		public String getString(String path) {
			Object value = map;
			for(String key : path.split("\\.")) value = ((Map<?, ?>) value).get(key);
			return value == null ? null : value.toString();
		}

		public int getInt(String path) {
			// A missing key throws here; Bukkit's getInt returns 0.
			return Integer.parseInt(getString(path));
		}
	}
}
