// Stand-in for the Bukkit API (org.bukkit.entity.ArmorStand): an armor stand (used for holograms).
package org.bukkit.entity;

import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
  void setHeadPose(EulerAngle pose);

  void setVisible(boolean visible);

  void setMarker(boolean marker);
}
