/*
 * Sets up the crafting recipe for the computer machine under the COMPUTER_MACHINE type, filling in
 * the three-by-three shape and its five ingredients in init.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ComputerRecipe extends BaseMachineRecipe {

  public ComputerRecipe() {
    super(BaseMachineType.COMPUTER_MACHINE);
  }

  @Override
  protected void init() {
    // Top to bottom: redstone, a redstone torch, redstone; smooth stone slabs on both sides of the
    // base machine block; redstone, a comparator, redstone.
    this.setShape(new String[] {"RTR", "SMS", "RCR"});
    this.setChoice(new ItemStack(Material.REDSTONE), 'R');
    this.setChoice(new ItemStack(Material.REDSTONE_TORCH), 'T');
    // As with the other machine recipes, the centre slot takes the MACHINE_BLOCK item, so a base
    // machine block is needed.
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    this.setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
    this.setChoice(new ItemStack(Material.COMPARATOR), 'C');
  }

}
