// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.utils.UtilChunk): chunk helpers.
package net.crytec.phoenix.api.utils;

import org.bukkit.Location;

public class UtilChunk {

  /**
   * Whether the chunk holding this location is loaded, without loading it.
   */
  public static boolean isChunkLoaded(Location location) {
    return location.getWorld().isChunkLoaded(location.getBlockX() >> 4, location.getBlockZ() >> 4);
  }
}
