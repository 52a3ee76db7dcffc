// Stand-in for the Bukkit API (org.bukkit.util.RayTraceResult): where a ray trace hit a block.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class RayTraceResult {
  private final Vector hitPosition;
  private final Block hitBlock;
  private final BlockFace hitBlockFace;

  public RayTraceResult(Vector hitPosition, Block hitBlock, BlockFace hitBlockFace) {
    // A null position throws NullPointerException here, whereas Bukkit rejects it with
    // IllegalArgumentException.
    this.hitPosition = hitPosition.clone();
    this.hitBlock = hitBlock;
    this.hitBlockFace = hitBlockFace;
  }

  public Vector getHitPosition() {
    return hitPosition.clone();
  }

  public Block getHitBlock() {
    return hitBlock;
  }

  public BlockFace getHitBlockFace() {
    return hitBlockFace;
  }
}
