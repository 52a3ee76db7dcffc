// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.holograms.HologramManager): creates holograms.
package net.crytec.phoenix.api.holograms;

import org.bukkit.Location;

public class HologramManager {

  public PhoenixHologram createHologram(Location location) {
    return new PhoenixHologram(location);
  }
}
