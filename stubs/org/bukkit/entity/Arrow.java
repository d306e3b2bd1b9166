// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

public class Arrow extends Entity implements Projectile {
	private final LivingEntity shooter;

	public Arrow(LivingEntity shooter) {
		super(EntityType.ARROW, shooter.getLocation());
		this.shooter = shooter;
	}

	@Override
	public LivingEntity getShooter() {
		return shooter;
	}
}
