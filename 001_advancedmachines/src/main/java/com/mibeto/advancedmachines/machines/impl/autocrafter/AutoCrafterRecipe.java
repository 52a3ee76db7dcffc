/*
 * Defines the auto crafter's crafting recipe as a 3x3 shape whose letters map to ingredients, with
 * the generic machine block item in the centre.
 */
package com.mibeto.advancedmachines.machines.impl.autocrafter;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class AutoCrafterRecipe extends BaseMachineRecipe {

  public AutoCrafterRecipe() {
    super(BaseMachineType.AUTO_CRAFTER);
  }

  @Override
  protected void init() {
    // Each string is one grid row, and each letter used in them gets a choice below.
    this.setShape(new String[]{"CCC", "SMS", "RDR"});

    this.setChoice(new ItemStack(Material.FLOWER_POT), 'C');
    this.setChoice(new ItemStack(Material.DIAMOND), 'D');
    this.setChoice(new ItemStack(Material.REDSTONE), 'R');
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    this.setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
  }
}
