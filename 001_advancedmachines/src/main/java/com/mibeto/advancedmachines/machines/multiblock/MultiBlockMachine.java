/*
 * Default logic for machines that occupy several blocks around their own block.
 * getRelativeBuildData maps offsets from the machine block to a Consumer that builds the block at
 * that offset. Offsets are turned into absolute positions from the machine's TileState.
 * multiBlockInit places the structure only if every target block is air, and multiBlockCleanup
 * turns every covered position back to air.
 */
package com.mibeto.advancedmachines.machines.multiblock;

import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.advancedmachines.utils.blocks.BlockPos;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;

public interface MultiBlockMachine {

  Map<BlockPos, Consumer<Block>> getRelativeBuildData();

  IMachine getMachine();

  default List<BlockPos> getRelativePositions() {
    // The list follows the key set's iteration order, and List.copyOf makes it unmodifiable.
    return List.copyOf(this.getRelativeBuildData().keySet());
  }

  default List<BlockPos> getAbsolutePositions() {
    TileState state = this.getMachine().getMachineState();
    BlockPos center = BlockPos.of(state.getBlock());
    return this.getRelativePositions().stream().map(center::plus).toList();
  }

  default boolean multiBlockInit() {
    TileState state = this.getMachine().getMachineState();
    World world = state.getWorld();
    BlockPos basePos = BlockPos.of(state.getBlock());
    List<Block> multiBlockSpace = this.getAbsolutePositions().stream().map(pos -> pos.toBlock(world)).toList();

    // All target blocks are checked before any is built, so one non-air block makes init return
    // false with nothing placed.
    for (Block block : multiBlockSpace) {
      if (!block.getType().isAir()) {
        return false;
      }
    }

    for (Map.Entry<BlockPos, Consumer<Block>> entry : this.getRelativeBuildData().entrySet()) {
      // The offset is resolved again from basePos for each entry so that every block is paired
      // with its own consumer.
      Block block = entry.getKey().plus(basePos).toBlock(world);
      entry.getValue().accept(block);
    }

    return true;
  }

  default void multiBlockCleanup() {
    World world = this.getMachine().getMachineState().getWorld();
    // Every covered position is set to air, whatever block is there now.
    this.getAbsolutePositions().stream().map(pos -> pos.toBlock(world)).forEach(block -> block.setType(Material.AIR));
  }

}
