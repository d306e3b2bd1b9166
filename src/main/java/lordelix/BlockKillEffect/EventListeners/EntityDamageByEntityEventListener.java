/*
 * Forwards every entity-damages-entity event, unchanged, to the hit effect module reached through
 * the plugin's ClassFinder, which decides whether a block effect plays.
 */
package lordelix.BlockKillEffect.EventListeners;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityEventListener implements Listener {

	private BlockKillEffect BKE;
	public EntityDamageByEntityEventListener(BlockKillEffect BKE) {this.BKE = BKE;}
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e){
		BKE.ClassFinder.HitEffectModeModule.HitEffectModeModule(e);
	}

}
