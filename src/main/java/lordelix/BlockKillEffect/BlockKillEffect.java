/*
 * Runs the plugin: on enable it makes sure the data folder exists, builds the ClassFinder (which
 * registers the listeners, the command and the modules), copies the bundled General.yml on first
 * run, loads it and Data.yml, and caches the prefixes and the debug flag. General.yml holds
 * settings and the menu's effect items keyed by slot number. Data.yml maps "Player.<name>" to the
 * block item each player picked. The effect player, the selection menu and the clear action all
 * read these two configs, and Data is written back when the plugin is disabled and when an effect
 * is cleared.
 */
package lordelix.BlockKillEffect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockKillEffect extends JavaPlugin implements Listener{
	
	/**
	 * Shared holder for the YAML manager, the modules and the command executor; other classes
	 * reach them through this plugin instance.
	 */
	public ClassFinder ClassFinder;
	/**
	 * Loaded settings, messages and the "effects" section that fills the menu.
	 */
	public YamlConfiguration General;
	public File General_CopyPath;
	/**
	 * Per-player chosen effect items, stored under "Player.<player name>".
	 */
	public YamlConfiguration Data;
	public File Data_CopyPath;
	public String Prefix;
	/**
	 * Second message prefix, used for admin-style replies such as reload and clearing another
	 * player's effect.
	 */
	public String CPrefix;
	public boolean Debug;
	
	public String DebugPrefix = ChatColor.RED + "【BKE Debug】 ";
	
	@Override
	public void onEnable() {
		getLogger().info("Loading " + getDescription().getName() + " V" + getDescription().getVersion() + " by " + getDescription().getAuthors());

		// Register Events
		getServer().getPluginManager().registerEvents(this, this);
		
		if (!this.getDataFolder().exists()){this.getDataFolder().mkdirs();}
		// Built before the Data.yml step, because that step goes through its YamlManager.
		ClassFinder = new ClassFinder(BlockKillEffect.this);
		
		// Creating General.yml
		General_CopyPath = new File(getDataFolder() + File.separator + "General.yml");
		// The default is copied only when the file is missing, so a server owner's edits survive
		// restarts.
		if (!General_CopyPath.exists()) {
			// Reads the default General.yml from the root of the plugin jar.
			InputStream in = this.getClass().getResourceAsStream("/General.yml");
			try {
				FileOutputStream out = new FileOutputStream(General_CopyPath);
				IOUtils.copy(in, out);
				in.close();
				out.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		General = YamlConfiguration.loadConfiguration(General_CopyPath);
		
		// Creating Data.yml
		Data_CopyPath = new File(getDataFolder() + File.separator + "Data.yml");
		ClassFinder.YamlManager.CreateYaml(Data_CopyPath);
		Data = ClassFinder.YamlManager.GetYaml(Data_CopyPath);
		
		// Loading settings //
		Prefix = ChatColor.translateAlternateColorCodes('&', General.getString("General.Prefix"));
		CPrefix = ChatColor.translateAlternateColorCodes('&', General.getString("General.CPrefix"));
		Debug = General.getBoolean("Debug");
		
		getLogger().info(getDescription().getName() + " loaded successfully.");
	}

	@Override
	public void onDisable() {
		getLogger().info("Closing " + getDescription().getName() + " V" + getDescription().getVersion() + " by " + getDescription().getAuthors());
		
		// Persists in-memory choices made since the last save.
		SaveYaml(Data, Data_CopyPath);
	}
	
	/**
	 * ApplyOn "Mobs" skips player targets, "Players" skips everything else, and any other value
	 * applies to both. Nothing happens if the damager has no stored effect item.
	 */
	public void PlayBlockEffect(Player damager, Entity entity,final String ApplyOn) {
		if(Debug) {
			Bukkit.broadcastMessage(DebugPrefix + "Triggered");
		}
		
		if (Data.getItemStack("Player." + damager.getName()) == null) {return;}
		if (ApplyOn.equalsIgnoreCase("Mobs") && entity.getType().equals(EntityType.PLAYER)) {return;}
		if (ApplyOn.equalsIgnoreCase("Players") && !entity.getType().equals(EntityType.PLAYER)) {return;}
		
		// Runs EffectDelay ticks later. For example, EffectDelay 20 with EffectStrength 3 plays
		// the effect three times one second after the trigger.
		new BukkitRunnable() {

			@Override
			public void run() {
				int Strength = General.getInt("EffectStrength");
				// An EffectStrength of zero or less plays nothing.
				while(Strength > 0) {
					// STEP_SOUND with a material plays that block's break particles and sound. The
					// location is read when the task runs and shifted by the three configured
					// offsets.
					entity.getLocation().getWorld().playEffect(
							entity.getLocation().add(General.getDouble("EffectCoordinateXFix"), General.getDouble("EffectCoordinateYFix"), General.getDouble("EffectCoordinateZFix")),
							Effect.STEP_SOUND,
							Data.getItemStack("Player." + damager.getName()).getType()
					);
					Strength--;
				}
			}
		
		}.runTaskLater(this,General.getInt("EffectDelay"));
	}
	
	/**
	 * Rereads only General.yml and its cached values. Data stays as it is in memory.
	 */
	public void ReloadConfig() {
		General_CopyPath = new File(getDataFolder() + File.separator + "General.yml");
		General = YamlConfiguration.loadConfiguration(General_CopyPath);
		
		Prefix = ChatColor.translateAlternateColorCodes('&', General.getString("General.Prefix"));
		CPrefix = ChatColor.translateAlternateColorCodes('&', General.getString("General.CPrefix"));
		Debug = General.getBoolean("Debug");
	}
	
	/**
	 * Each key under "effects" must parse as an integer and is a 1-based slot, so key "1" fills
	 * slot 0. The inventory size comes from Inventory.Slot, which Bukkit requires to be a multiple
	 * of 9.
	 */
	public void OpenBlockKillEffectMenu(Player player) {
		Inventory effects = Bukkit.createInventory(null,  General.getInt("Inventory.Slot"),
				ChatColor.translateAlternateColorCodes('&', General.getString("Inventory.Title")));
		for(String key : General.getConfigurationSection("effects").getKeys(false)){
			// The player's current choice is shown as a clone with an enchantment glow, so the
			// stored item itself is left unchanged.
			if(Data.getItemStack("Player." + player.getName()) != null && Data.getItemStack("Player." + player.getName()).equals(
					General.getItemStack("effects." + key + ".Block"))) {
				ItemStack is = Data.getItemStack("Player." + player.getName()).clone();
				is.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				effects.setItem(Integer.parseInt(key) - 1,is);
			}else if(General.getString("effects." + key + ".Permission") != null
					&& !player.hasPermission(General.getString("effects." + key + ".Permission"))){
				effects.setItem(Integer.parseInt(key) - 1,CreateNoPermissionItemStack(
						General.getItemStack("effects." + key + ".Block")
						));
			}else {
				effects.setItem(Integer.parseInt(key) - 1,
						General.getItemStack("effects." + key + ".Block"));
			}
		}
		player.openInventory(effects);
	}
	
	/**
	 * Builds a stained glass pane with data value 14 that keeps the effect's display name. A red
	 * warning line comes first in the lore, followed by the effect's own lore.
	 */
	public ItemStack CreateNoPermissionItemStack(ItemStack EffectItem) {
		ItemStack Item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
		ItemMeta Item_Meta = Item.getItemMeta();
		Item_Meta.setDisplayName(EffectItem.getItemMeta().getDisplayName());
		ArrayList<String> Item_Lore = new ArrayList<String>();
		Item_Lore.add(ChatColor.RED + "Insufficient Permission");
		if(EffectItem.getItemMeta().hasLore()) {
			for(String lore : EffectItem.getItemMeta().getLore()) {
				Item_Lore.add(lore);
			}
		}
		Item_Meta.setLore(Item_Lore);
		Item.setItemMeta(Item_Meta);
		
		return Item;
	}

	/**
	 * Removes the player's entry and saves Data.yml at once, so the clear survives a crash.
	 */
	public void ClearPlayerEffect(Player player) {
		// Clear Effect from Data.yml
		Data.set("Player." + player.getName(), null);
		ClassFinder.YamlManager.SaveYaml(Data, Data_CopyPath);
		
		player.sendMessage(Prefix + ChatColor.translateAlternateColorCodes('&', General.getString("Message.ClearEffect")));
	}
	
	/**
	 * Returns null on success or the exception text on failure, so callers can tell whether the
	 * save worked.
	 */
	public static String SaveYaml(YamlConfiguration yaml, File path) {
	      try {
	            yaml.save(path);
	            return null;
	       }catch(IOException e) {
	             return e.toString();
	       }
	}
}
