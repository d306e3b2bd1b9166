// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	/**
	 * Only prints; Bukkit's World plays the effect to nearby players.
	 */
	public <T> void playEffect(Location location, Effect effect, T data) {
		System.out.println(name + " plays " + effect + " " + data + " at " + location);
	}
}
