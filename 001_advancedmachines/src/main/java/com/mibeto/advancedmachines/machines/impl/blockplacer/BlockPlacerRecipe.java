/*
 * Defines the block placer's crafting recipe: stone corners, polished andesite edges and a machine
 * block item in the centre of a 3x3 grid.
 */
package com.mibeto.advancedmachines.machines.impl.blockplacer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BlockPlacerRecipe extends BaseMachineRecipe {

  public BlockPlacerRecipe() {
    super(BaseMachineType.BLOCK_PLACER);
  }

  @Override
  protected void init() {
    setShape("SAS",
        "AMA",
        "SAS");
    setChoice(new ItemStack(Material.STONE), 'S');
    setChoice(new ItemStack(Material.POLISHED_ANDESITE), 'A');
    // The centre ingredient is the machine block's own item, not a plain vanilla material.
    setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
  }

}
