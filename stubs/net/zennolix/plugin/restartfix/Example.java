// The start: plays a Bukkit server's part; a line starting with / is a player's.
package net.zennolix.plugin.restartfix;

import java.util.Scanner;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Example {

	public static void main(String[] args) {
		RestartFix plugin = new RestartFix();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while(Bukkit.server.running && in.hasNextLine()) {
			String line = in.nextLine();
			boolean player = line.startsWith("/");
			var event = new PlayerCommandPreprocessEvent(line);
			if(player) plugin.preprocessEvent(event);
			String label = line.substring(player ? 1 : 0).split(" ")[0];
			if(!event.cancelled && label.matches("(?i)restartc?")) {
				CommandSender sender = player ? System.out::println : (ConsoleCommandSender) System.out::println;
				plugin.onCommand(sender, () -> "restart", label, new String[0]);
			}
		}
		plugin.onDisable();
	}
}
