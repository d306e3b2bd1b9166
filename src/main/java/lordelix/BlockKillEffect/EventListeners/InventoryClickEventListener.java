/*
 * Handles clicks in the effect selection menu, which is recognised by comparing the inventory name
 * with the colour-translated Inventory.Title from the General config. A click on a menu slot looks
 * up effects.<rawSlot+1> in that config to decide whether the slot is a locked entry, a close or
 * clear-effect button, or a selectable block. For a selectable block, the clicked item is stored
 * under Player.<name> in the Data yaml, or removed from it, and the file is saved to disk. The
 * menu is then reopened so it shows the change.
 */
package lordelix.BlockKillEffect.EventListeners;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickEventListener implements Listener {
	
	private BlockKillEffect BKE;
	public InventoryClickEventListener(BlockKillEffect BKE) {this.BKE = BKE;}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		
		// When debug mode is on, the menu name, slot type, clicked inventory name and both slot
		// numbers are broadcast to every online player.
		if(BKE.Debug){
			Bukkit.broadcastMessage(BKE.DebugPrefix + e.getInventory().getName());
			Bukkit.broadcastMessage(e.getSlotType().toString());
			Bukkit.broadcastMessage(e.getClickedInventory().getName());
			Bukkit.broadcastMessage(String.valueOf(e.getRawSlot()));
			Bukkit.broadcastMessage(String.valueOf(e.getSlot()));
		}
		
		//if no inventory or no clicked inventory , return to avoid a Null Pointer Exception
		if(e.getInventory() == null || e.getClickedInventory() == null){
			return;
		}
		
		//if InventoryName = Menu Title , then set event cancelled
		if(e.getInventory().getName().equals(ChatColor.translateAlternateColorCodes('&',BKE.General.getString("Inventory.Title")))){
			e.setCancelled(true);
		}
		//直接判断点击的菜单就不再需要判断非点击菜单了
		if(e.getClickedInventory().getName().equals(ChatColor.translateAlternateColorCodes('&',BKE.General.getString("Inventory.Title")))){
			if((e.getCurrentItem() == null)||
					(e.getCurrentItem().getType().equals(Material.AIR))){
				return;
			}
			// Config keys are 1-based while raw slots start at 0, so a click on raw slot 0 reads
			// effects.1. An entry that has a Permission key and is shown as a stained glass pane
			// is treated as locked and ignored.
			if(BKE.General.getString("effects."+String.valueOf(e.getRawSlot()+1)+".Permission") != null){
				if(e.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE)){
					return;
				}
			}
			// Any entry with an Event key acts as a button and is never a selectable effect. Close
			// Inventory closes the menu, and Clear Effect clears the player's effect and redraws
			// the menu. Any other Event value does nothing.
			if(BKE.General.getString("effects."+String.valueOf(e.getRawSlot()+1)+".Event") != null){
				if(BKE.General.getString("effects."+String.valueOf(e.getRawSlot()+1)+".Event").equalsIgnoreCase("Close Inventory")){
					e.getWhoClicked().closeInventory();
					return;
				}else if(BKE.General.getString("effects."+String.valueOf(e.getRawSlot()+1)+".Event").equalsIgnoreCase("Clear Effect")){
					BKE.ClearPlayerEffect((Player) e.getWhoClicked());
					BKE.OpenBlockKillEffectMenu((Player) e.getWhoClicked());
					return;
				}
				return;
			}
			
			// Clicking an item whose material matches the stored selection toggles it off by
			// removing the Player.<name> key. Only the material is compared, so any item of the
			// same type counts as the current choice.
			if((BKE.Data.getItemStack("Player."+e.getWhoClicked().getName()) != null) && (e.getCurrentItem().getType().equals(BKE.Data.getItemStack("Player."+e.getWhoClicked().getName()).getType()))){
				BKE.Data.set("Player."+e.getWhoClicked().getName(), null);
				BKE.SaveYaml(BKE.Data,BKE.Data_CopyPath);
				BKE.OpenBlockKillEffectMenu((Player) e.getWhoClicked());
				e.getWhoClicked().sendMessage(BKE.Prefix + ChatColor.translateAlternateColorCodes('&',BKE.General.getString("Message.DisSelectedEffect")));
			}else{
				// Otherwise the whole clicked ItemStack becomes the player's selection, replacing
				// any earlier one. The Data file is saved before the menu is reopened, so the new
				// state is both persisted and shown.
				BKE.Data.set("Player."+e.getWhoClicked().getName(), e.getCurrentItem());
				BKE.SaveYaml(BKE.Data,BKE.Data_CopyPath);
				BKE.OpenBlockKillEffectMenu((Player) e.getWhoClicked());
				e.getWhoClicked().sendMessage(BKE.Prefix + ChatColor.translateAlternateColorCodes('&',BKE.General.getString("Message.SelectedEffect")));
			}
		}
	}

}
