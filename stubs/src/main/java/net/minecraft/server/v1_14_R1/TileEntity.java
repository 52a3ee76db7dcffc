// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.TileEntity): the block entity at a position.
package net.minecraft.server.v1_14_R1;

import org.bukkit.craftbukkit.v1_14_R1.block.CraftTileData;

public class TileEntity {
  private final BlockPosition position;
  private final CraftTileData data;

  public TileEntity(BlockPosition position, CraftTileData data) {
    this.position = position;
    this.data = data;
  }

  public BlockPosition getPosition() {
    return position;
  }

  /** Stand-in: the world's live tile data behind this block entity. */
  public CraftTileData getData() {
    return data;
  }
}
