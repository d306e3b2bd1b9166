/*
 * Plays the attacker's block effect when a player, or a projectile shot by a player, damages an
 * entity while the HitEffectMode toggle in the General config is on. The ApplyOn setting is read
 * again on each hit and passed, with attacker and target, to the plugin's PlayBlockEffect.
 */
package lordelix.BlockKillEffect.Modules.HitEffectModeModule;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class HitEffectModeModule {
	private BlockKillEffect BKE;
	public HitEffectModeModule(BlockKillEffect BKE) {this.BKE = BKE;}
	
	public boolean isToggled(){//获得是否全局开启
		return BKE.General.getBoolean("Mode.HitEffectMode.Toggle");
	}
	public String getApplyOn(){//获得施放给对象类型
		return BKE.General.getString("Mode.HitEffectMode.ApplyOn");
	}
	
	public void HitEffectModeModule(EntityDamageByEntityEvent e){
		
		if(!isToggled()){//获得是否开启 , false 则实例返回
			return;
    	}
		// For example, 6 damage against a target with 5 health counts as a kill here, so no hit
		// effect is played for it.
		if(e.getDamage() >= ((LivingEntity) e.getEntity()).getHealth()){//如果伤害大于目标生命 , 这个辅助是为了:
    		return;//当使用此模块的同时使用KillEffect模块能够避免重复播放效果
    	}
		if(e.getDamager() instanceof Player){
			Player Damager = (Player) e.getDamager();
			Entity Damaged = e.getEntity();
			BKE.PlayBlockEffect(Damager, Damaged, getApplyOn());
		}else if(e.getDamager() instanceof Projectile && ((Projectile)e.getDamager()).getShooter() instanceof Player){
			Player Damager = (Player) ((Projectile)e.getDamager()).getShooter();
			Entity Damaged = e.getEntity();
			BKE.PlayBlockEffect(Damager, Damaged, getApplyOn());
		}
	}
}
