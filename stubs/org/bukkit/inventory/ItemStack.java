// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short damage;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	/**
	 * The amount is ignored, so every stack holds one item, unlike Bukkit, which keeps it.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	/**
	 * For AIR this still gives a meta, where Bukkit gives null.
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		meta.addEnchant(enchantment, level, true);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, 1, damage);
		copy.meta = meta.clone();
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack item = (ItemStack) other;
		return type == item.type && damage == item.damage && meta.equals(item.meta);
	}

	@Override
	public String toString() {
		return type + (damage != 0 ? ":" + damage : "") + meta;
	}

	/** The map a 1.8 to 1.12 server writes for an item. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", ItemStack.class.getName());
		map.put("type", type.name());
		if (damage != 0) {
			map.put("damage", damage);
		}
		if (!meta.equals(new ItemMeta())) {
			map.put("meta", meta.serialize());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), 1, ((Number) map.getOrDefault("damage", 0)).shortValue());
		if (map.get("meta") != null) {
			item.meta = ItemMeta.deserialize((Map<String, Object>) map.get("meta"));
		}
		return item;
	}
}
