package com.mibeto.advancedmachines.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Writes a location as "world;x;y;z" with block coordinates and reads it back.
 */
public class LocationAdapter {

  public static String convert(final Location location) {
    return location.getWorld().getName() + ";" + location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
  }

  /**
   * The world is looked up by name, so it is null when that world is not loaded.
   */
  public static Location convert(final String text) {
    final String[] parts = text.split(";");
    return new Location(Bukkit.getWorld(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
  }

}
