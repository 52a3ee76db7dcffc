// Stand-in for the smilecore helper library (com.mibeto.smilecore.holograms.HologramAPI): only the members 001 calls.
package com.mibeto.smilecore.holograms;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public final class HologramAPI {

  private HologramAPI() {
  }

  public static Hologram createHologram(Location location) {
    return new Hologram(location);
  }

  /**
   * Moves by the velocity every tick and removes itself after the given ticks. smilecore is shaded into
   * its plug-in in reality; here it lives in the server, so the task runs under the ProtocolLib library
   * plug-in, which the server always has.
   */
  public static Hologram createMovingHologram(Location location, Vector velocity, int ticks) {
    Hologram hologram = new Hologram(location);
    new BukkitRunnable() {
      private int age;

      @Override
      public void run() {
        if (++age >= ticks) {
          hologram.remove();
          cancel();
          return;
        }
        hologram.move(hologram.getLocation().add(velocity));
      }
    }.runTaskTimer(Bukkit.getPluginManager().getPlugin("ProtocolLib"), 1L, 1L);
    return hologram;
  }

  public static void removeHologram(Hologram hologram) {
    if (hologram != null) {
      hologram.remove();
    }
  }
}
