// Stand-in for the Bukkit API (org.bukkit.entity.Entity): the entity members the plug-ins and the stand-in server use.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

public interface Entity extends Nameable, CommandSender, PersistentDataHolder {
  int getEntityId();

  UUID getUniqueId();

  EntityType getType();

  World getWorld();

  Location getLocation();

  boolean teleport(Location location);

  Vector getVelocity();

  void setVelocity(Vector velocity);

  BlockFace getFacing();

  void remove();

  boolean isDead();

  void setCustomNameVisible(boolean flag);

  Set<String> getScoreboardTags();

  void setGravity(boolean gravity);

  boolean isInvulnerable();

  void setInvulnerable(boolean flag);
}
