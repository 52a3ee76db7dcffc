// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftArmorStand): an armor stand (holograms, turret heads).
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.util.EulerAngle;

/**
 * Head pose and visibility are only stored, and a marker reports zero width and height.
 */
public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
  private EulerAngle headPose = new EulerAngle(0, 0, 0);
  private boolean visible = true;
  private boolean marker;

  public CraftArmorStand(CraftWorld world, Location loc) {
    super(world, EntityType.ARMOR_STAND, loc);
  }

  @Override
  public void setHeadPose(EulerAngle pose) {
    this.headPose = pose;
  }

  @Override
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public void setMarker(boolean marker) {
    this.marker = marker;
  }

  /** A marker has no size. */
  @Override
  public double getWidth() {
    return marker ? 0 : super.getWidth();
  }

  @Override
  public double getHeight() {
    return marker ? 0 : super.getHeight();
  }
}
