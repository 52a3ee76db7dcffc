// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity): a living entity with eyes and equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.RayTraceResult;

public interface LivingEntity extends Damageable {
  double getEyeHeight();

  Location getEyeLocation();

  EntityEquipment getEquipment();

  RayTraceResult rayTraceBlocks(double maxDistance);
}
