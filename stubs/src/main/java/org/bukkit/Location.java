// Stand-in for the Bukkit API (org.bukkit.Location): a position with yaw and pitch in a world.
package org.bukkit;

import java.util.Objects;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
  private World world;
  private double x;
  private double y;
  private double z;
  private float yaw;
  private float pitch;

  public Location(World world, double x, double y, double z) {
    this(world, x, y, z, 0, 0);
  }

  public Location(World world, double x, double y, double z, float yaw, float pitch) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public World getWorld() {
    return world;
  }

  public void setWorld(World world) {
    this.world = world;
  }

  public Chunk getChunk() {
    return world.getChunkAt(this);
  }

  public Block getBlock() {
    return world.getBlockAt(this);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }

  public int getBlockX() {
    return locToBlock(x);
  }

  public int getBlockY() {
    return locToBlock(y);
  }

  public int getBlockZ() {
    return locToBlock(z);
  }

  public float getYaw() {
    return yaw;
  }

  public void setYaw(float yaw) {
    this.yaw = yaw;
  }

  public float getPitch() {
    return pitch;
  }

  public void setPitch(float pitch) {
    this.pitch = pitch;
  }

  /** The unit vector this location looks along (from yaw and pitch). */
  public Vector getDirection() {
    double rotX = Math.toRadians(yaw);
    double rotY = Math.toRadians(pitch);
    double xz = Math.cos(rotY);
    return new Vector(-xz * Math.sin(rotX), -Math.sin(rotY), xz * Math.cos(rotX));
  }

  public Location add(Location other) {
    // Worlds are not compared here, whereas Bukkit throws IllegalArgumentException when the two
    // locations lie in different worlds.
    return add(other.x, other.y, other.z);
  }

  public Location add(Vector vec) {
    return add(vec.getX(), vec.getY(), vec.getZ());
  }

  public Location add(double x, double y, double z) {
    this.x += x;
    this.y += y;
    this.z += z;
    return this;
  }

  public Location subtract(Location other) {
    // As with add, there is no world check here; Bukkit throws for locations in different worlds.
    return add(-other.x, -other.y, -other.z);
  }

  public Location subtract(Vector vec) {
    return add(-vec.getX(), -vec.getY(), -vec.getZ());
  }

  public Location subtract(double x, double y, double z) {
    return add(-x, -y, -z);
  }

  public Location multiply(double m) {
    x *= m;
    y *= m;
    z *= m;
    return this;
  }

  public Location zero() {
    x = 0;
    y = 0;
    z = 0;
    return this;
  }

  public double length() {
    return Math.sqrt(x * x + y * y + z * z);
  }

  public double distance(Location o) {
    return Math.sqrt(distanceSquared(o));
  }

  public double distanceSquared(Location o) {
    // This stub has no world check, unlike Bukkit, which throws IllegalArgumentException for a
    // null location, a null world or two different worlds.
    double dx = x - o.x;
    double dy = y - o.y;
    double dz = z - o.z;
    return dx * dx + dy * dy + dz * dz;
  }

  public Vector toVector() {
    return new Vector(x, y, z);
  }

  public static int locToBlock(double loc) {
    return (int) Math.floor(loc);
  }

  @Override
  public Location clone() {
    try {
      return (Location) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Location)) {
      return false;
    }
    Location o = (Location) obj;
    return Objects.equals(world, o.world) && Double.compare(x, o.x) == 0 && Double.compare(y, o.y) == 0
        && Double.compare(z, o.z) == 0 && Float.compare(yaw, o.yaw) == 0 && Float.compare(pitch, o.pitch) == 0;
  }

  @Override
  public int hashCode() {
    return Objects.hash(world, x, y, z, yaw, pitch);
  }
}
