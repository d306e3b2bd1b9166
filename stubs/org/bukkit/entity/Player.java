// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
	private final String name;
	private final List<String> permissions;
	private Inventory openInventory;

	public Player(String name, List<String> permissions, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// Only the given list counts; Bukkit also weighs operator status and permission defaults.
		return permissions.contains(permission);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(name + " sees the menu " + inventory);
	}

	public void closeInventory() {
		openInventory = null;
		System.out.println(name + "'s menu closes");
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}
}
