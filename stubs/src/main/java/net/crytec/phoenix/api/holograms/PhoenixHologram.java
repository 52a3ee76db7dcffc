// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.holograms.PhoenixHologram): text lines as named armor stands.
package net.crytec.phoenix.api.holograms;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PhoenixHologram {

  private static final double LINE_SPACING = 0.25D;

  private final Location location;
  private final List<PhoenixHologramTextLine> lines = new ArrayList<>();

  PhoenixHologram(Location location) {
    this.location = location.clone();
  }

  /**
   * Adds a line below the last one; the first line sits at the hologram's location.
   */
  public void appendTextLine(String text) {
    Location at = this.location.clone().subtract(0D, LINE_SPACING * this.lines.size(), 0D);
    this.lines.add(new PhoenixHologramTextLine(at, text));
  }

  public PhoenixHologramTextLine getHologramLine(int index) {
    return this.lines.get(index);
  }

  /**
   * Removes every line; lines appended afterwards start again at the top.
   */
  public void delete() {
    for (PhoenixHologramTextLine line : this.lines) {
      line.remove();
    }
    this.lines.clear();
  }

  /**
   * The lines are real entities, which every player near them sees already.
   */
  public void showTo(Player player) {
  }
}
