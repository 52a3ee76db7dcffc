// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftArrow): an arrow with the velocity it was given.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;

public class CraftArrow extends CraftEntity implements Arrow {

  public CraftArrow(CraftWorld world, Location loc) {
    super(world, EntityType.ARROW, loc);
  }
}
