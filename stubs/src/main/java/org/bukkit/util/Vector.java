// Stand-in for the Bukkit API (org.bukkit.util.Vector): a mutable 3D vector (its arithmetic changes this vector).
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector implements Cloneable {
  protected double x;
  protected double y;
  protected double z;

  public Vector() {
  }

  public Vector(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Vector(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Vector(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Vector add(Vector vec) {
    x += vec.x;
    y += vec.y;
    z += vec.z;
    return this;
  }

  public Vector subtract(Vector vec) {
    x -= vec.x;
    y -= vec.y;
    z -= vec.z;
    return this;
  }

  public Vector multiply(Vector vec) {
    x *= vec.x;
    y *= vec.y;
    z *= vec.z;
    return this;
  }

  public Vector divide(Vector vec) {
    x /= vec.x;
    y /= vec.y;
    z /= vec.z;
    return this;
  }

  public Vector multiply(int m) {
    x *= m;
    y *= m;
    z *= m;
    return this;
  }

  public Vector multiply(double m) {
    x *= m;
    y *= m;
    z *= m;
    return this;
  }

  public Vector multiply(float m) {
    x *= m;
    y *= m;
    z *= m;
    return this;
  }

  public double length() {
    return Math.sqrt(lengthSquared());
  }

  public double lengthSquared() {
    return x * x + y * y + z * z;
  }

  public double distance(Vector o) {
    return Math.sqrt(distanceSquared(o));
  }

  public double distanceSquared(Vector o) {
    double dx = x - o.x;
    double dy = y - o.y;
    double dz = z - o.z;
    return dx * dx + dy * dy + dz * dz;
  }

  public Vector normalize() {
    double length = length();
    x /= length;
    y /= length;
    z /= length;
    return this;
  }

  public Vector zero() {
    x = 0;
    y = 0;
    z = 0;
    return this;
  }

  public Location toLocation(World world) {
    return new Location(world, x, y, z);
  }

  public Location toLocation(World world, float yaw, float pitch) {
    return new Location(world, x, y, z, yaw, pitch);
  }

  public double getX() {
    return x;
  }

  public int getBlockX() {
    return (int) Math.floor(x);
  }

  public double getY() {
    return y;
  }

  public int getBlockY() {
    return (int) Math.floor(y);
  }

  public double getZ() {
    return z;
  }

  public int getBlockZ() {
    return (int) Math.floor(z);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Vector)) {
      return false;
    }
    Vector other = (Vector) obj;
    // Bukkit's equals also requires both objects to have the same class; this stub accepts any
    // Vector subclass.
    return Math.abs(x - other.x) < 1e-6 && Math.abs(y - other.y) < 1e-6 && Math.abs(z - other.z) < 1e-6;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(x));
    hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(y));
    return 79 * hash + Long.hashCode(Double.doubleToLongBits(z));
  }

  @Override
  public Vector clone() {
    try {
      return (Vector) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public String toString() {
    return x + "," + y + "," + z;
  }
}
