/*
 * Contract for working out which items a block state drops when broken with a given item.
 */
package com.mibeto.advancedmachines.util.blockBreaking;

import java.util.List;

import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.ItemStack;

public interface BreakEvaluator {
  public List<ItemStack> evaluate(World world, ItemStack breakItem, BlockState blockToBreak);
}
