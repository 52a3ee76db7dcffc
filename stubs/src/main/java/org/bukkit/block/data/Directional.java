// Stand-in for the Bukkit API (org.bukkit.block.data.Directional): block data facing one way.
package org.bukkit.block.data;

import java.util.Set;
import org.bukkit.block.BlockFace;

public interface Directional extends BlockData {
  BlockFace getFacing();

  void setFacing(BlockFace facing);

  Set<BlockFace> getFaces();
}
