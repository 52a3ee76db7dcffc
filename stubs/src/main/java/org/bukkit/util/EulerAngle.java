// Stand-in for the Bukkit API (org.bukkit.util.EulerAngle): an immutable rotation in radians around x, y and z.
package org.bukkit.util;

public class EulerAngle {
  public static final EulerAngle ZERO = new EulerAngle(0, 0, 0);

  private final double x;
  private final double y;
  private final double z;

  public EulerAngle(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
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

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof EulerAngle)) {
      return false;
    }
    EulerAngle that = (EulerAngle) o;
    return Double.compare(x, that.x) == 0 && Double.compare(y, that.y) == 0 && Double.compare(z, that.z) == 0;
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(x, y, z);
  }

  @Override
  public String toString() {
    return "EulerAngle{" + x + "," + y + "," + z + "}";
  }
}
