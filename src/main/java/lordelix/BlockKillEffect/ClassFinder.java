/*
 * Wires the plugin together when constructed with the main plugin. It creates the YAML manager and
 * the two effect-mode modules, registers the inventory-click, damage and death listeners, and
 * binds the blockkilleffect command to a BKE executor. The other classes share these single
 * instances through the public fields.
 */
package lordelix.BlockKillEffect;

import lordelix.BlockKillEffect.Commands.BKE;
import lordelix.BlockKillEffect.EventListeners.EntityDamageByEntityEventListener;
import lordelix.BlockKillEffect.EventListeners.EntityDeathEventListener;
import lordelix.BlockKillEffect.EventListeners.InventoryClickEventListener;
import lordelix.BlockKillEffect.Managers.YamlManager.YamlManager;
import lordelix.BlockKillEffect.Modules.HitEffectModeModule.HitEffectModeModule;
import lordelix.BlockKillEffect.Modules.KillEffectModeModule.KillEffectModeModule;

public class ClassFinder {
	
	private BlockKillEffect BKE;
	
	public BKE Bke;
	public YamlManager YamlManager;
	public KillEffectModeModule KillEffectModeModule;
	public HitEffectModeModule HitEffectModeModule;

	public ClassFinder(BlockKillEffect BKE) {
		this.BKE = BKE;
		// The shared instances are created first, so the fields are already set when the listeners
		// and the executor are built.
		ClassRegister();
		ListenerRegister();
		CommandRegister();
	}
	
	public void ListenerRegister() {
		BKE.getServer().getPluginManager().registerEvents(new InventoryClickEventListener(BKE), BKE);
		
		BKE.getServer().getPluginManager().registerEvents(new EntityDamageByEntityEventListener(BKE), BKE);
		
		BKE.getServer().getPluginManager().registerEvents(new EntityDeathEventListener(BKE), BKE);
	}
	
	public void CommandRegister() {
		Bke = new BKE(BKE);
		// getCommand returns null if the command is not declared in the plugin's plugin.yml.
		BKE.getCommand("blockkilleffect").setExecutor(Bke);
	}
	
	public void ClassRegister() {
		YamlManager = new YamlManager(BKE);
		KillEffectModeModule = new KillEffectModeModule(BKE);
		HitEffectModeModule = new HitEffectModeModule(BKE);
	}
}
