// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.data.CraftRotatable): a standing head's or sign's rotation.
package org.bukkit.craftbukkit.v1_14_R1.block.data;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Rotatable;

public class CraftRotatable extends CraftBlockData implements Rotatable {
  private static final long serialVersionUID = 1L;

  private BlockFace rotation = BlockFace.SOUTH;

  public CraftRotatable(Material material) {
    super(material);
  }

  @Override
  public BlockFace getRotation() {
    return rotation;
  }

  @Override
  public void setRotation(BlockFace rotation) {
    if (rotation == null || rotation == BlockFace.UP || rotation == BlockFace.DOWN) {
      throw new IllegalArgumentException("Invalid rotation " + rotation);
    }
    this.rotation = rotation;
  }

  @Override
  protected boolean setProperty(String key, String value) {
    if (!key.equals("rotation")) {
      return false;
    }
    BlockFace face = face(value);
    if (face == null) {
      // Only 0, 4, 8 and 12 parse here, unlike the game, which takes every step from 0 to 15.
      switch (value) {
        case "0":
          face = BlockFace.SOUTH;
          break;
        case "4":
          face = BlockFace.WEST;
          break;
        case "8":
          face = BlockFace.NORTH;
          break;
        case "12":
          face = BlockFace.EAST;
          break;
        default:
          return false;
      }
    }
    if (face == BlockFace.UP || face == BlockFace.DOWN) {
      return false;
    }
    this.rotation = face;
    return true;
  }

  /** The rotation as the game writes it: 0 south, 4 west, 8 north, 12 east. */
  @Override
  protected String properties() {
    // Faces such as SOUTH_WEST come out as 12, which reads back as east; the game writes
    // south-west as 2.
    int steps = rotation == BlockFace.SOUTH ? 0 : rotation == BlockFace.WEST ? 4 : rotation == BlockFace.NORTH ? 8 : 12;
    return "rotation=" + steps;
  }
}
