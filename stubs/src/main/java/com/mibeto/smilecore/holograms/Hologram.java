// Stand-in for the smilecore helper library (com.mibeto.smilecore.holograms.Hologram): only the members 001 calls.
package com.mibeto.smilecore.holograms;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;

/** Lines are armor stands stacked downward from the hologram's location. */
public class Hologram {

  private static final double LINE_SPACING = 0.25;

  private Location location;
  private final List<HologramLine> lines = new ArrayList<>();

  Hologram(Location location) {
    this.location = location.clone();
  }

  public HologramLine appendTextLine(String text) {
    return append(stand -> {
      stand.setCustomName(text);
      stand.setCustomNameVisible(true);
    });
  }

  public HologramLine appendItemLine(ItemStack item) {
    return append(stand -> stand.getEquipment().setHelmet(item));
  }

  public HologramLine getLineAt(int index) {
    return lines.get(index);
  }

  /** Moves the first line to the location; the others follow below it. */
  public void move(Location location) {
    this.location = location.clone();
    for (int i = 0; i < lines.size(); i++) {
      lines.get(i).teleport(lineLocation(i));
    }
  }

  public void remove() {
    lines.forEach(HologramLine::remove);
    lines.clear();
  }

  Location getLocation() {
    return location.clone();
  }

  private HologramLine append(Consumer<ArmorStand> content) {
    ArmorStand stand = location.getWorld().spawn(lineLocation(lines.size()), ArmorStand.class, armorStand -> {
      armorStand.setVisible(false);
      armorStand.setMarker(true);
      armorStand.setGravity(false);
      armorStand.setInvulnerable(true);
      content.accept(armorStand);
    });
    HologramLine line = new HologramLine(stand);
    lines.add(line);
    return line;
  }

  private Location lineLocation(int index) {
    return location.clone().add(0, -LINE_SPACING * index, 0);
  }
}
