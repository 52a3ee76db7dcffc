package com.mibeto.advancedmachines.machines;

import com.google.common.base.Preconditions;

import org.bukkit.Axis;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Orientable;
import org.bukkit.block.data.Rotatable;

public class TileStateCreator {

  /**
   * Sets the block to the given material, applies the given face to its BlockData and returns the resulting TileState.
   *
   * @param block    The block to change the state of
   * @param material The material to change the block to
   * @param face     The BlockFace of the block
   * @return The TileState of the block
   * @throws IllegalStateException If the resulting block state is not a TileState
   */
  public static TileState setBlock(Block block, Material material, BlockFace face) {
    block.setType(material);
    // The hopper check runs before the facing is applied, so UP never reaches a hopper's
    // BlockData.
    if (material == Material.HOPPER) {
      // Hoppers cannot face up, so they are set to face down instead
      if (face == BlockFace.UP) {
        face = BlockFace.DOWN;
      }
    }
    // Read after setType so the data belongs to the new material.
    BlockData blockData = block.getBlockData(); // Get the blockdata so we can set our values and save it
    if (blockData instanceof Directional) { // Has a facing Bukkit.BlockFace
      Directional directional = (Directional) blockData;
      directional.setFacing(face);
      // BlockData is a copy, so each change only takes effect once it is written back to the
      // block.
      block.setBlockData(blockData);
    }
    if (blockData instanceof Orientable) { // Has an axis Bukkit.Axis
      Orientable orientable = (Orientable) blockData;
      // The face is mapped to an axis, e.g. NORTH or SOUTH gives Z.
      orientable.setAxis(convertBlockFaceToAxis(face));
      block.setBlockData(blockData);
    }
    if (blockData instanceof Rotatable) { // Has a rotation, Bukkit.BlockFace
      Rotatable rotatable = (Rotatable) blockData;
      rotatable.setRotation(face);
      block.setBlockData(blockData);
    }
    // Check if we have a state else there was an error applying the blockdata
    Preconditions.checkState(block.getState() instanceof TileState, "Material must produce a viable TileState.");
    // getState returns a fresh snapshot taken after all block data has been written.
    return (TileState) block.getState();
  }

  private static Axis convertBlockFaceToAxis(BlockFace face) {
    switch (face) {
      case NORTH:
      case SOUTH:
        return Axis.Z;
      case EAST:
      case WEST:
        return Axis.X;
      case UP:
      case DOWN:
        return Axis.Y;
      // Any face that is not one of the six main directions, such as NORTH_EAST, falls back to X.
      default:
        return Axis.X;
    }
  }

}
