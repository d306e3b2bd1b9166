// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	static Server server;

	public static void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
	}

	public static Player getPlayer(String name) {
		// Exact-name lookup; Bukkit's getPlayer also matches a case-insensitive name prefix.
		return server.players.get(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : () -> name;
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
