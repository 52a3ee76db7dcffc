// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftAnimals): a breedable animal with love mode.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;

/**
 * Love mode counts down by one each tick, and a negative setLoveModeTicks gives 0 here, where
 * CraftBukkit throws.
 */
public class CraftAnimals extends CraftAgeable implements Animals {
  private int loveModeTicks;

  public CraftAnimals(CraftWorld world, EntityType type, Location loc) {
    super(world, type, loc);
  }

  @Override
  public boolean isLoveMode() {
    return loveModeTicks > 0;
  }

  @Override
  public int getLoveModeTicks() {
    return loveModeTicks;
  }

  @Override
  public void setLoveModeTicks(int ticks) {
    this.loveModeTicks = Math.max(0, ticks);
  }

  /** Love mode runs out as ticks pass. */
  @Override
  public void tick() {
    super.tick();
    if (loveModeTicks > 0) {
      loveModeTicks--;
    }
  }
}
