/*
 * Plays the killer's block effect on an entity that dies while the KillEffectMode toggle in the
 * General config is on. The killer comes from getKiller(), either directly as a player or as the
 * shooter of a projectile. It is handed, with the dead entity and the ApplyOn setting, to the
 * plugin's PlayBlockEffect.
 */
package lordelix.BlockKillEffect.Modules.KillEffectModeModule;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDeathEvent;

public class KillEffectModeModule {
	private BlockKillEffect BKE;
	public KillEffectModeModule(BlockKillEffect BKE) {this.BKE = BKE;}
	
	public boolean isToggled(){//获得是否全局开启
		return BKE.General.getBoolean("Mode.KillEffectMode.Toggle");
	}
	public String getApplyOn(){//获得施放给对象类型
		return BKE.General.getString("Mode.KillEffectMode.ApplyOn");
	}
	
	public void KillEffectModeModule(EntityDeathEvent e){
		
		if(!isToggled()){return;}
		
		// Deaths with no killer fail both instanceof checks, because instanceof on null is false,
		// so nothing plays.
		if(e.getEntity().getKiller() instanceof Player){
			Player Damager = e.getEntity().getKiller();
			Entity Damaged = e.getEntity();
			BKE.PlayBlockEffect(Damager, Damaged, getApplyOn());
		}else if(e.getEntity().getKiller() instanceof Projectile){
			Player Damager = (Player) ((Projectile)e.getEntity().getKiller()).getShooter();
			Entity Damaged = e.getEntity();
			BKE.PlayBlockEffect(Damager, Damaged, getApplyOn());
		}
	}

}
