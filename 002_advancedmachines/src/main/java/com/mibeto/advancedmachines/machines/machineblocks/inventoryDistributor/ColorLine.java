/*
 * Draws a straight dotted line of colored redstone dust particles from start toward end.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class ColorLine {

  public static void build(final Location start, final Location end, final Color color) {

    Location current = start;
    // The direction vector is scaled to length 0.5, matching the 0.5 added to travelled each pass.
    Vector step = end.toVector().subtract(start.toVector()).normalize().multiply(0.5);
    World world = current.getWorld();

    Particle.DustOptions dustOptions = new Particle.DustOptions(color, 1);

    // Step in 0.5 block increments until the full distance is covered
    double length = start.distance(end);
    double travelled = 0;

    // For a distance of 2.0 the loop spawns four particles, at 0, 0.5, 1.0 and 1.5 blocks from
    // start; the end point itself is not reached.
    while (travelled < length) {
      world.spawnParticle(Particle.REDSTONE, current, 1, 0, 0, 0, dustOptions);
      current.add(step);
      travelled += 0.5;
    }
  }
}
