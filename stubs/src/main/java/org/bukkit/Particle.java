// Stand-in for the Bukkit API (org.bukkit.Particle): only the particles the plug-ins use, with their data type.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Particle {
  BLOCK_CRACK(BlockData.class),
  BLOCK_DUST(BlockData.class),
  CAMPFIRE_COSY_SMOKE,
  CLOUD,
  CRIT,
  END_ROD,
  PORTAL,
  REDSTONE(DustOptions.class),
  SMOKE_LARGE,
  SMOKE_NORMAL,
  SWEEP_ATTACK,
  VILLAGER_HAPPY;

  private final Class<?> dataType;

  Particle() {
    this(Void.class);
  }

  Particle(Class<?> dataType) {
    this.dataType = dataType;
  }

  public Class<?> getDataType() {
    return dataType;
  }

  /** Colour and size of a REDSTONE particle. */
  public static class DustOptions {
    private final Color color;
    private final float size;

    public DustOptions(Color color, float size) {
      this.color = color;
      this.size = size;
    }

    public Color getColor() {
      return color;
    }

    public float getSize() {
      return size;
    }
  }
}
