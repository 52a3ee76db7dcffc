// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.data.CraftDirectional): block data facing one of its allowed faces.
package org.bukkit.craftbukkit.v1_14_R1.block.data;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;

/**
 * Facing must be one of the given faces: setFacing throws for any other face, while a parsed
 * facing outside the set is refused with false.
 */
public class CraftDirectional extends CraftBlockData implements Directional {
  private static final long serialVersionUID = 1L;

  private final EnumSet<BlockFace> faces;
  private BlockFace facing;

  public CraftDirectional(Material material, Set<BlockFace> faces, BlockFace facing) {
    super(material);
    this.faces = EnumSet.copyOf(faces);
    this.facing = facing;
  }

  @Override
  public BlockFace getFacing() {
    return facing;
  }

  @Override
  public void setFacing(BlockFace facing) {
    if (facing == null || !faces.contains(facing)) {
      throw new IllegalArgumentException("Invalid face " + facing + " for " + getMaterial() + ", allowed: " + faces);
    }
    this.facing = facing;
  }

  @Override
  public Set<BlockFace> getFaces() {
    return EnumSet.copyOf(faces);
  }

  @Override
  protected boolean setProperty(String key, String value) {
    if (!key.equals("facing")) {
      return false;
    }
    BlockFace face = face(value);
    if (face == null || !faces.contains(face)) {
      return false;
    }
    this.facing = face;
    return true;
  }

  @Override
  protected String properties() {
    return "facing=" + facing.name().toLowerCase(Locale.ROOT);
  }
}
