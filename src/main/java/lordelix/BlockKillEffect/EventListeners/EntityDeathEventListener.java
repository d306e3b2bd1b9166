/*
 * Hands each entity death event to the kill effect module through the shared plugin object; all
 * filtering on toggle state and killer type happens there.
 */
package lordelix.BlockKillEffect.EventListeners;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathEventListener implements Listener {
	private BlockKillEffect BKE;
	public EntityDeathEventListener(BlockKillEffect BKE) {this.BKE = BKE;}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent e){
		BKE.ClassFinder.KillEffectModeModule.KillEffectModeModule(e);
	}
}
