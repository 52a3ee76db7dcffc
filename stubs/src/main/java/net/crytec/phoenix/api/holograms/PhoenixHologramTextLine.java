// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.holograms.PhoenixHologramTextLine): one hologram line, an invisible marker armor stand showing its name.
package net.crytec.phoenix.api.holograms;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class PhoenixHologramTextLine {

  private final ArmorStand stand;

  PhoenixHologramTextLine(Location location, String text) {
    this.stand = location.getWorld().spawn(location, ArmorStand.class, stand -> {
      stand.setVisible(false);
      stand.setMarker(true);
      stand.setGravity(false);
      stand.setCustomName(text);
      stand.setCustomNameVisible(true);
    });
  }

  public void update(String text) {
    this.stand.setCustomName(text);
  }

  void remove() {
    this.stand.remove();
  }
}
