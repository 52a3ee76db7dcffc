// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftAgeable): a mob that can be a baby or an adult.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;

public class CraftAgeable extends CraftLivingEntity implements Ageable {
  private int age;

  public CraftAgeable(CraftWorld world, EntityType type, Location loc) {
    super(world, type, loc);
  }

  @Override
  public int getAge() {
    return age;
  }

  @Override
  public void setAge(int age) {
    this.age = age;
  }

  /** Babies grow up as ticks pass. */
  @Override
  public void tick() {
    super.tick();
    if (age < 0) {
      age++;
    }
  }
}
