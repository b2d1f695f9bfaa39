// Stand-in for Bukkit's PlayerCommandPreprocessEvent.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent {
	public boolean cancelled;
	private final String message;

	/**
	 * Takes no player, unlike Bukkit's constructor.
	 */
	public PlayerCommandPreprocessEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
