/*
 * Reports whether a location's chunk is both loaded and force-loaded.
 */
package com.mibeto.advancedmachines.util;

import org.bukkit.Location;
import org.bukkit.World;

public class SyncChecker {

  public static boolean isChunkForced(final Location location) {
    // Shifting by 4 maps a block coordinate to its 16-wide chunk: block 31 gives chunk 1, block -1
    // gives chunk -1.
    final int x = location.getBlockX() >> 4;
    final int z = location.getBlockZ() >> 4;
    final World world = location.getWorld();
    if (!world.isChunkLoaded(x, z)) {
      return false;
    }
    return world.isChunkForceLoaded(x, z);
  }

}
