/*
 * Sets up the crafting recipe for the cobblestone generator under the COBBLE_GENERATOR machine
 * type, filling in shape and ingredients in init.
 */
package com.mibeto.advancedmachines.machines.impl.cobblegen;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CobblestoneGeneratorRecipe extends BaseMachineRecipe {

  public CobblestoneGeneratorRecipe() {
    super(BaseMachineType.COBBLE_GENERATOR);
  }

  @Override
  protected void init() {
    // Three rows of three: glass along the top and bottom, and lava, the base machine block and
    // water across the middle, left to right.
    this.setShape(new String[] {"GGG", "LMW", "GGG"});
    this.setChoice(new ItemStack(Material.GLASS), 'G');
    this.setChoice(new ItemStack(Material.LAVA_BUCKET), 'L');
    // The centre slot takes the item from the MACHINE_BLOCK type, so a base machine block is
    // needed to make this one.
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    this.setChoice(new ItemStack(Material.WATER_BUCKET), 'W');
  }

}
