/*
 * Shaped recipe for the energy core, made from redstone, copper ingots and the machine block item
 * in a 3x3 grid.
 */
package com.mibeto.advancedmachines.machines.impl.energycore;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EnergyCoreRecipe extends BaseMachineRecipe {

  public EnergyCoreRecipe() {
    super(BaseMachineType.ENERGY_CORE);
  }

  @Override
  protected void init() {
    // Each letter stands for an ingredient set below. That gives six copper ingots, two redstone
    // at top and bottom middle, and the machine block in the centre.
    this.setShape("crc", "cmc", "crc");
    this.setChoice(new ItemStack(Material.REDSTONE), 'r');
    this.setChoice(new ItemStack(Material.COPPER_INGOT), 'c');
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'm');
  }
}
