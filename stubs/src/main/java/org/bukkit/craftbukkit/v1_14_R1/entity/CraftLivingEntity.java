// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftLivingEntity): a living entity with health, eyes and equipment.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.RayTraceResult;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
  private double health;
  private final CraftEntityEquipment equipment = new CraftEntityEquipment();

  public CraftLivingEntity(CraftWorld world, EntityType type, Location loc) {
    super(world, type, loc);
    this.health = getMaxHealth();
  }

  public double getMaxHealth() {
    return 20;
  }

  /** Takes the damage from health; an invulnerable or dead entity takes none. */
  @Override
  public void damage(double amount) {
    if (isDead() || isInvulnerable()) {
      return;
    }
    setHealth(Math.max(0, health - amount));
  }

  @Override
  public double getHealth() {
    return health;
  }

  /** At 0 the entity dies and leaves the world. */
  @Override
  public void setHealth(double health) {
    this.health = health;
    if (health <= 0) {
      die();
    }
  }

  /** What happens at 0 health: dead and removed from the world. */
  protected void die() {
    remove();
  }

  @Override
  public double getEyeHeight() {
    return getType() == EntityType.PLAYER ? 1.62 : getHeight() * 0.85;
  }

  @Override
  public Location getEyeLocation() {
    return getLocation().add(0, getEyeHeight(), 0);
  }

  @Override
  public EntityEquipment getEquipment() {
    return equipment;
  }

  /** The first block along the look direction from the eyes, within the distance. */
  @Override
  public RayTraceResult rayTraceBlocks(double maxDistance) {
    Location eye = getEyeLocation();
    return getCraftWorld().rayTraceBlocks(eye, eye.getDirection(), maxDistance);
  }
}
