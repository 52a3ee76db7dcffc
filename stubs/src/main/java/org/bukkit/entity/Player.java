// Stand-in for the Bukkit API (org.bukkit.entity.Player): the player members the plug-ins, libraries and server use.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;

public interface Player extends HumanEntity, OfflinePlayer {
  String getDisplayName();

  boolean isSneaking();

  void setSneaking(boolean sneak);

  int getTotalExperience();

  void setTotalExperience(int exp);

  void giveExp(int amount);

  void playSound(Location location, Sound sound, float volume, float pitch);

  boolean breakBlock(Block block);
}
