// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.data.CraftOrientable): block data along an axis (logs, pillars).
package org.bukkit.craftbukkit.v1_14_R1.block.data;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import org.bukkit.Axis;
import org.bukkit.Material;
import org.bukkit.block.data.Orientable;

/**
 * The axis starts at Y, and getAxes returns all three axes for every material, where CraftBukkit
 * returns only the block's allowed axes.
 */
public class CraftOrientable extends CraftBlockData implements Orientable {
  private static final long serialVersionUID = 1L;

  private Axis axis = Axis.Y;

  public CraftOrientable(Material material) {
    super(material);
  }

  @Override
  public Axis getAxis() {
    return axis;
  }

  @Override
  public void setAxis(Axis axis) {
    this.axis = axis;
  }

  @Override
  public Set<Axis> getAxes() {
    return EnumSet.allOf(Axis.class);
  }

  @Override
  protected boolean setProperty(String key, String value) {
    if (!key.equals("axis")) {
      return false;
    }
    try {
      this.axis = Axis.valueOf(value.toUpperCase(Locale.ROOT));
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  @Override
  protected String properties() {
    return "axis=" + axis.name().toLowerCase(Locale.ROOT);
  }
}
