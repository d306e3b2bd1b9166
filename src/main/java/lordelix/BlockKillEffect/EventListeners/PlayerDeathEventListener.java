/*
 * Plays a block-break step effect at a killed player's location, using the block material the
 * killer has stored under Player.<name> in the General config. Both handlers receive every player
 * death. The first acts when getKiller() is a Player. The second acts when getKiller() is a
 * Projectile, and casts that projectile's shooter to Player.
 */
package lordelix.BlockKillEffect.EventListeners;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathEventListener implements Listener{

	private BlockKillEffect BKE;
	public PlayerDeathEventListener(BlockKillEffect BKE) {this.BKE = BKE;}

	@EventHandler
	public void onPlayerGetDeath(PlayerDeathEvent e){
		if(!(e.getEntity().getKiller() instanceof Player)){
			return;
		}
		Player Damager = e.getEntity().getKiller();
		Player Damaged = e.getEntity();
		if(BKE.General.getItemStack("Player."+Damager.getName()) == null){/*if no selected effect ignore*/return;}
		// STEP_SOUND takes a Material as its data value and shows the block-break particles and
		// sound for that block, here the killer's selected item type.
		Damaged.getLocation().getWorld().playEffect(Damaged.getLocation(), Effect.STEP_SOUND, BKE.General.getItemStack("Player."+Damager.getName()).getType());
	}
	@EventHandler
	public void onPlayerGetShootDeath(PlayerDeathEvent e){
		if(!(e.getEntity().getKiller() instanceof Projectile)){
			return;
		}
		Player Damager = (Player) ((Projectile) e.getEntity().getKiller()).getShooter();
		Player Damaged = e.getEntity();
		if(BKE.General.getItemStack("Player."+Damager.getName()) == null){/*if no selected effect ignore*/return;}
		Damaged.getLocation().getWorld().playEffect(Damaged.getLocation(), Effect.STEP_SOUND, BKE.General.getItemStack("Player."+Damager.getName()).getType());
	}

}
