// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftTNTPrimed): lit TNT, the source of console explosions.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;

public class CraftTNTPrimed extends CraftEntity implements TNTPrimed {

  public CraftTNTPrimed(CraftWorld world, Location loc) {
    super(world, EntityType.PRIMED_TNT, loc);
  }
}
