// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftLightningStrike): a lightning bolt struck into the world.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {

  public CraftLightningStrike(CraftWorld world, Location loc) {
    super(world, EntityType.LIGHTNING, loc);
  }
}
