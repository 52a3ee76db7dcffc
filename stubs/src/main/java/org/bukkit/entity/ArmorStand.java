// Stand-in for the Bukkit API (org.bukkit.entity.ArmorStand): an armor stand (used for holograms).
package org.bukkit.entity;

import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
  EulerAngle getHeadPose();

  void setHeadPose(EulerAngle pose);

  boolean isVisible();

  void setVisible(boolean visible);

  boolean isSmall();

  void setSmall(boolean small);

  boolean isMarker();

  void setMarker(boolean marker);
}
