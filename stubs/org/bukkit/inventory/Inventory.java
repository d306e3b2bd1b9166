// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}

	/** The title, then each filled slot on a line of its own. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name + " (" + items.length + " slots)");
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append("\n  slot ").append(slot).append(": ").append(items[slot]);
			}
		}
		return text.toString();
	}
}
