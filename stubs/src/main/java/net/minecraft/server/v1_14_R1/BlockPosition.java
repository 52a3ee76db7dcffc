// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.BlockPosition): an integer block position.
package net.minecraft.server.v1_14_R1;

public class BlockPosition {
  private final int x;
  private final int y;
  private final int z;

  public BlockPosition(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BlockPosition)) {
      return false;
    }
    BlockPosition p = (BlockPosition) o;
    return p.x == x && p.y == y && p.z == z;
  }

  @Override
  public int hashCode() {
    return (y + z * 31) * 31 + x;
  }

  @Override
  public String toString() {
    return "BlockPosition{x=" + x + ", y=" + y + ", z=" + z + "}";
  }
}
