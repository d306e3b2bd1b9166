// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Material {
	AIR, ICE, STAINED_GLASS_PANE, REDSTONE_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, WATER_BUCKET, BARRIER
}
