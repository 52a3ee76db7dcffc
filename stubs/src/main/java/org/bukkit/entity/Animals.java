// Stand-in for the Bukkit API (org.bukkit.entity.Animals): a breedable animal.
package org.bukkit.entity;

public interface Animals extends Ageable {
  boolean isLoveMode();

  int getLoveModeTicks();

  void setLoveModeTicks(int ticks);
}
