// Stand-in for the smilecore helper library (com.mibeto.smilecore.holograms.HologramLine): one line of a hologram.
package com.mibeto.smilecore.holograms;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

/** An invisible marker armor stand: its visible custom name is the text, or its helmet is the item. */
public class HologramLine {

  private final ArmorStand stand;

  HologramLine(ArmorStand stand) {
    this.stand = stand;
  }

  public void setElement(String text) {
    stand.setCustomName(text);
  }

  void teleport(Location location) {
    stand.teleport(location);
  }

  void remove() {
    stand.remove();
  }
}
