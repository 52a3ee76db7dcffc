// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.data.type.CraftWallSign): a sign hanging on a wall, facing away from it.
package org.bukkit.craftbukkit.v1_14_R1.block.data.type;

import java.util.Set;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftDirectional;

public class CraftWallSign extends CraftDirectional implements WallSign {
  private static final long serialVersionUID = 1L;

  public CraftWallSign(Material material, Set<BlockFace> faces) {
    super(material, faces, BlockFace.NORTH);
  }
}
