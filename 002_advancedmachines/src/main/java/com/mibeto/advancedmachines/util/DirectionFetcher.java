/*
 * Turns where a player looks into a block face: steep pitch gives UP or DOWN, otherwise the
 * horizontal facing.
 */
package com.mibeto.advancedmachines.util;

import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class DirectionFetcher {

  public static BlockFace of(final Player player) {
    final float pitch = player.getEyeLocation().getPitch();
    // Negative pitch means looking up, and exactly ±45 falls through to horizontal facing.
    if (pitch < -45F) {
      return BlockFace.UP;
    }
    if (pitch > 45F) {
      return BlockFace.DOWN;
    }
    return player.getFacing();
  }

}
