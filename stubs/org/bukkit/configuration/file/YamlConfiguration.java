// Stand-in for the Bukkit API, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
	private final Map<String, Object> values;

	public YamlConfiguration() {
		this(new LinkedHashMap<>());
	}

	private YamlConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			Object root = read(new Yaml().load(in));
			return root instanceof Map ? new YamlConfiguration((Map<String, Object>) root) : new YamlConfiguration();
		} catch (IOException e) {
			System.out.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration();
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(write(values), out);
		}
	}

	/** Keys become strings, and a map that names ItemStack under "==" becomes the item. */
	private static Object read(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<Object, Object> yaml = (Map<Object, Object>) value;
		// Only ItemStack maps are turned back into objects, whereas Bukkit's loader rebuilds any
		// registered serializable class.
		if (ItemStack.class.getName().equals(yaml.get("=="))) {
			return ItemStack.deserialize((Map<String, Object>) value);
		}
		Map<String, Object> section = new LinkedHashMap<>();
		yaml.forEach((key, child) -> section.put(String.valueOf(key), read(child)));
		return section;
	}

	private static Object write(Object value) {
		if (value instanceof ItemStack) {
			return ((ItemStack) value).serialize();
		}
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> yaml = new LinkedHashMap<>();
		((Map<String, Object>) value).forEach((key, child) -> yaml.put(key, write(child)));
		return yaml;
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	/** Sets the value at a dotted path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			// An existing non-map value on the way throws ClassCastException here, where Bukkit
			// replaces it with a new section.
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Number getNumber(String path) {
		Object value = get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	public int getInt(String path) {
		return getNumber(path).intValue();
	}

	public double getDouble(String path) {
		return getNumber(path).doubleValue();
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	public YamlConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored, so only top-level keys come back, while Bukkit with true also
		// lists nested dotted paths.
		return values.keySet();
	}
}
