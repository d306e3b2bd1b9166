// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		// Returns the stored list itself, whereas Bukkit hands back a copy.
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// The restriction flag is ignored and any level is stored; Bukkit refuses levels past the
		// enchantment's maximum unless the flag is true.
		enchants.put(enchantment, level);
	}

	@Override
	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.enchants.putAll(enchants);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemMeta)) {
			return false;
		}
		ItemMeta meta = (ItemMeta) other;
		return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants);
	}

	@Override
	public String toString() {
		return (displayName != null ? " name=" + displayName : "") + (lore != null ? " lore=" + lore : "")
				+ (enchants.isEmpty() ? "" : " enchants=" + enchants);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "ItemMeta");
		map.put("meta-type", "UNSPECIFIC");
		if (displayName != null) {
			map.put("display-name", displayName);
		}
		if (lore != null) {
			map.put("lore", lore);
		}
		if (!enchants.isEmpty()) {
			Map<String, Object> levels = new LinkedHashMap<>();
			enchants.forEach((enchantment, level) -> levels.put(enchantment.name(), level));
			map.put("enchants", levels);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemMeta deserialize(Map<String, Object> map) {
		ItemMeta meta = new ItemMeta();
		meta.displayName = (String) map.get("display-name");
		meta.setLore((List<String>) map.get("lore"));
		Map<String, Object> levels = (Map<String, Object>) map.get("enchants");
		if (levels != null) {
			levels.forEach((name, level) -> meta.enchants.put(Enchantment.valueOf(name), ((Number) level).intValue()));
		}
		return meta;
	}
}
