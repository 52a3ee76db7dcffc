// Stand-in for the smilecore helper library (com.mibeto.smilecore.util.UtilVect): only the members 001 calls.
package com.mibeto.smilecore.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public final class UtilVect {

  private UtilVect() {
  }

  /** Points every step along the twelve edges of the box; each corner is visited once. */
  public static void applyToEdges(World world, BoundingBox box, double step, Consumer<Location> action) {
    double[] xs = {box.getMinX(), box.getMaxX()};
    double[] ys = {box.getMinY(), box.getMaxY()};
    double[] zs = {box.getMinZ(), box.getMaxZ()};
    for (double y : ys) {
      for (double z : zs) {
        edge(new Location(world, xs[0], y, z), new Location(world, xs[1], y, z), step, true, action);
      }
    }
    for (double x : xs) {
      for (double z : zs) {
        edge(new Location(world, x, ys[0], z), new Location(world, x, ys[1], z), step, false, action);
      }
      for (double y : ys) {
        edge(new Location(world, x, y, zs[0]), new Location(world, x, y, zs[1]), step, false, action);
      }
    }
  }

  private static void edge(Location from, Location to, double step, boolean withEnds, Consumer<Location> action) {
    List<Location> points = getPointsBetween(from, to, step);
    if (!withEnds) {
      points.removeIf(point -> point.distanceSquared(from) < 1.0E-9 || point.distanceSquared(to) < 1.0E-9);
    } else if (points.get(points.size() - 1).distanceSquared(to) > 1.0E-9) {
      points.add(to);
    }
    points.forEach(action);
  }

  /** Every block whose cube lies inside the box. */
  public static void forEachBlock(BoundingBox box, World world, Consumer<Block> action) {
    int maxX = (int) Math.ceil(box.getMaxX()) - 1;
    int maxY = (int) Math.ceil(box.getMaxY()) - 1;
    int maxZ = (int) Math.ceil(box.getMaxZ()) - 1;
    for (int x = (int) Math.floor(box.getMinX()); x <= maxX; x++) {
      for (int y = (int) Math.floor(box.getMinY()); y <= maxY; y++) {
        for (int z = (int) Math.floor(box.getMinZ()); z <= maxZ; z++) {
          action.accept(world.getBlockAt(x, y, z));
        }
      }
    }
  }

  public static void forEachPositionBetween(Location from, Location to, double step, Consumer<Location> action) {
    getPointsBetween(from, to, step).forEach(action);
  }

  /** From, then every step towards to, as far as to (inclusive when the distance is a multiple of step). */
  public static List<Location> getPointsBetween(Location from, Location to, double step) {
    double distance = from.distance(to);
    int steps = (int) Math.floor(distance / step + 1.0E-9);
    Vector delta = steps == 0 ? new Vector(0, 0, 0) : to.toVector().subtract(from.toVector()).normalize().multiply(step);
    List<Location> points = new ArrayList<>();
    for (int i = 0; i <= steps; i++) {
      points.add(from.clone().add(delta.clone().multiply(i)));
    }
    return points;
  }
}
