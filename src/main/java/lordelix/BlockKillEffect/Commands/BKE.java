/*
 * Handles the blockkilleffect subcommands. With no arguments it prints help. "effect" and "clear"
 * act on the sender when it is a player holding bke.use or bke.clear. "clear <name>" needs bke and
 * removes another player's stored effect. "reload" and "about" are checked after those branches.
 * Replies come from General.yml's Message section with '&' colour codes translated, and changes to
 * Data.yml are saved immediately.
 */
package lordelix.BlockKillEffect.Commands;

import java.util.ArrayList;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BKE implements CommandExecutor{
	
	private BlockKillEffect BKE;
	
	public BKE(BlockKillEffect plugin) {
		BKE = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The sender may be the console, so the player-only subcommands check instanceof Player
		// before casting.
		CommandSender player = sender;
		if(args.length == 0) {
			player.sendMessage(ChatColor.AQUA + "##########【Block Kill Effect】##########");
			player.sendMessage(ChatColor.GRAY + "Commands:");
			player.sendMessage(ChatColor.GRAY + "/bke effect - Open effect GUI");
			player.sendMessage(ChatColor.GRAY + "/bke clear - Clear your effect");
			player.sendMessage(ChatColor.GRAY + "/bke reload - Reload the config");
			player.sendMessage(ChatColor.GRAY + "Permissions:");
			player.sendMessage(ChatColor.GRAY + "bke.use - The permission to open GUI");
			player.sendMessage(ChatColor.GRAY + "bke.clear - The permission to clear effect");
			player.sendMessage(ChatColor.GRAY + "bke - The permission to Contorl the plugin");
			player.sendMessage(ChatColor.GRAY + "bke.reload - The permission to reload the plugin");
			player.sendMessage(ChatColor.GREEN + "V" + BKE.getDescription().getVersion() + " - by frostpine");
			player.sendMessage(ChatColor.AQUA + "##########【Block Kill Effect】##########");
			
			// With Debug on, showing help also writes an enchanted ice item into effect slot 1 of
			// General.yml and saves it to disk.
			if(BKE.Debug) {
				ItemStack IceEffect = new ItemStack(Material.ICE);
				IceEffect.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
				ItemMeta IceEffect_Meta = IceEffect.getItemMeta();
				IceEffect_Meta.setDisplayName(ChatColor.AQUA + "Ice Effect");
				ArrayList<String> IceEffect_Lore = new ArrayList<String>();
				IceEffect_Lore.add(ChatColor.GOLD + "Effect that is for frostpine");
				IceEffect_Meta.setLore(IceEffect_Lore);
				IceEffect.setItemMeta(IceEffect_Meta);
				BKE.General.set("effects.1.Block", IceEffect);
				BKE.ClassFinder.YamlManager.SaveYaml(BKE.General, BKE.General_CopyPath);
			}
			
			return true;
		} else if(args.length == 1 && args[0].equals("effect") && player instanceof Player) {
			if(player.hasPermission("bke.use")) {
				BKE.OpenBlockKillEffectMenu((Player)player);
			}else {
				player.sendMessage(BKE.Prefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.NoPermission")));
			}
		} else if(args.length == 1 && args[0].equals("clear") && player instanceof Player) {
			if(player.hasPermission("bke.clear")) {
				BKE.ClearPlayerEffect((Player)player);
			}else {
				player.sendMessage(BKE.Prefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.NoPermission")));
			}
		} else if(args.length > 1 && args[0].equals("clear")) {
			if(player.hasPermission("bke")) {
				OfflinePlayer Offlinetarget = Bukkit.getOfflinePlayer(args[1]);
				if(BKE.Data.getString("Player." + Offlinetarget.getName()) != null) {
					BKE.Data.set("Player." + Offlinetarget.getName(), null);
					BlockKillEffect.SaveYaml(BKE.Data, BKE.Data_CopyPath);
					
					// %Player% is replaced by the target's name, so "Cleared %Player%" becomes
					// "Cleared Alex".
					player.sendMessage(BKE.CPrefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.ClearOtherEffect")
							.replace("%Player%", Offlinetarget.getName())));
				}else if(Bukkit.getPlayer(args[1]) != null){
					Player target = Bukkit.getPlayer(args[1]);
					BKE.Data.set("Player." + target.getName(), null);
					BlockKillEffect.SaveYaml(BKE.Data, BKE.Data_CopyPath);
					
					player.sendMessage(BKE.CPrefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.ClearOtherEffect")
							.replace("%Player%", target.getName())));
				}else {
					player.sendMessage(BKE.CPrefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.PlayerDataNotFind")));
				}
			}else {
				player.sendMessage(BKE.Prefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.NoPermission")));
			}
		}
		
		// args has at least one element here, because the empty case returned earlier.
		if(args[0].equals("reload")) {
			if(player.hasPermission("bke.reload")) {
				BKE.ReloadConfig();
				// %Version% becomes "V" plus the plugin version, e.g. 1.2 gives "V1.2".
				player.sendMessage(BKE.CPrefix + ChatColor.translateAlternateColorCodes('&',
						BKE.General.getString("Message.Reload").replace("%Version%", "V" + BKE.getDescription().getVersion())));
				return true;
			}else {
				player.sendMessage(BKE.Prefix + ChatColor.translateAlternateColorCodes('&', BKE.General.getString("Message.NoPermission")));
			}
		}
		
		if(args[0].equals("about")) {
			player.sendMessage(ChatColor.AQUA + "============================================================");
			player.sendMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "B l o c k K i l l E f f e c t");
			player.sendMessage(ChatColor.AQUA + "Version: " + BKE.getDescription().getVersion());
			player.sendMessage(ChatColor.AQUA + "Developed by frostpine.");
			player.sendMessage(ChatColor.GOLD + "Spigot Profile Page: " + ChatColor.AQUA + "https://profile.example/members/frostpine/");
			player.sendMessage(ChatColor.RED + "YouTube Channel: " + ChatColor.AQUA +"https://video.example/channel/frostpine");
			player.sendMessage(ChatColor.DARK_AQUA + "Discord: " + ChatColor.AQUA+ "frostpine#0000");
			player.sendMessage(ChatColor.GRAY + "Northwind Network: " + ChatColor.GRAY + "play.northwind.example");
			player.sendMessage(ChatColor.BLUE + "《Northwind Technology®》@CopyRight");
			player.sendMessage(ChatColor.AQUA + "============================================================");
			return true;
		}
		
		// Returning false makes Bukkit show the command's usage text from plugin.yml.
		return false;
	}

}
