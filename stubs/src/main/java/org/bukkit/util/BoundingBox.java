// Stand-in for the Bukkit API (org.bukkit.util.BoundingBox): an axis-aligned box.
package org.bukkit.util;

import java.util.Objects;
import org.bukkit.block.Block;

public class BoundingBox implements Cloneable {
  private double minX;
  private double minY;
  private double minZ;
  private double maxX;
  private double maxY;
  private double maxZ;

  public BoundingBox() {
    resize(0, 0, 0, 0, 0, 0);
  }

  public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
    resize(x1, y1, z1, x2, y2, z2);
  }

  public static BoundingBox of(Vector corner1, Vector corner2) {
    return new BoundingBox(corner1.getX(), corner1.getY(), corner1.getZ(), corner2.getX(), corner2.getY(),
        corner2.getZ());
  }

  /** The box of one whole block. */
  public static BoundingBox of(Block block) {
    return new BoundingBox(block.getX(), block.getY(), block.getZ(), block.getX() + 1, block.getY() + 1,
        block.getZ() + 1);
  }

  /** The box spanning both blocks whole. */
  public static BoundingBox of(Block corner1, Block corner2) {
    int x1 = Math.min(corner1.getX(), corner2.getX());
    int y1 = Math.min(corner1.getY(), corner2.getY());
    int z1 = Math.min(corner1.getZ(), corner2.getZ());
    int x2 = Math.max(corner1.getX(), corner2.getX()) + 1;
    int y2 = Math.max(corner1.getY(), corner2.getY()) + 1;
    int z2 = Math.max(corner1.getZ(), corner2.getZ()) + 1;
    return new BoundingBox(x1, y1, z1, x2, y2, z2);
  }

  public BoundingBox resize(double x1, double y1, double z1, double x2, double y2, double z2) {
    this.minX = Math.min(x1, x2);
    this.minY = Math.min(y1, y2);
    this.minZ = Math.min(z1, z2);
    this.maxX = Math.max(x1, x2);
    this.maxY = Math.max(y1, y2);
    this.maxZ = Math.max(z1, z2);
    return this;
  }

  public double getMinX() {
    return minX;
  }

  public double getMinY() {
    return minY;
  }

  public double getMinZ() {
    return minZ;
  }

  public double getMaxX() {
    return maxX;
  }

  public double getMaxY() {
    return maxY;
  }

  public double getMaxZ() {
    return maxZ;
  }

  public double getWidthX() {
    return maxX - minX;
  }

  public double getWidthZ() {
    return maxZ - minZ;
  }

  public double getHeight() {
    return maxY - minY;
  }

  public double getCenterX() {
    return minX + getWidthX() * 0.5;
  }

  public double getCenterY() {
    return minY + getHeight() * 0.5;
  }

  public double getCenterZ() {
    return minZ + getWidthZ() * 0.5;
  }

  public Vector getCenter() {
    return new Vector(getCenterX(), getCenterY(), getCenterZ());
  }

  public BoundingBox shift(double shiftX, double shiftY, double shiftZ) {
    return resize(minX + shiftX, minY + shiftY, minZ + shiftZ, maxX + shiftX, maxY + shiftY, maxZ + shiftZ);
  }

  /** Min inclusive, max exclusive. */
  public boolean contains(double x, double y, double z) {
    return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
  }

  public boolean contains(Vector position) {
    return contains(position.getX(), position.getY(), position.getZ());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof BoundingBox)) {
      return false;
    }
    BoundingBox o = (BoundingBox) obj;
    // This compares with ==, so 0.0 equals -0.0 and NaN never matches; Bukkit compares the
    // doubles' bit patterns instead.
    return minX == o.minX && minY == o.minY && minZ == o.minZ && maxX == o.maxX && maxY == o.maxY && maxZ == o.maxZ;
  }

  @Override
  public int hashCode() {
    return Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
  }

  @Override
  public BoundingBox clone() {
    try {
      return (BoundingBox) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
