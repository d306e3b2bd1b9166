// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/** Runs this task on the server's thread after that many ticks (20 a second). */
	public void runTaskLater(JavaPlugin plugin, long delay) {
		// Schedules again if called twice; Bukkit's throws IllegalStateException then.
		plugin.getServer().schedule(this, delay);
	}
}
