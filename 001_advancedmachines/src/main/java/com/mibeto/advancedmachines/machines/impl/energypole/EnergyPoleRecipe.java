/*
 * Shaped recipe for the energy pole, made from redstone, stone and a copy of the machine block
 * item.
 */
package com.mibeto.advancedmachines.machines.impl.energypole;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EnergyPoleRecipe extends BaseMachineRecipe {

  public EnergyPoleRecipe() {
    super(BaseMachineType.ENERGY_POLE);
  }

  @Override
  protected void init() {
    // Spaces leave slots empty. Redstone goes at top middle and in both bottom corners, stone in
    // the centre, and the machine block at bottom middle.
    this.setShape(" r ", " w ", "rbr");
    this.setChoice(new ItemStack(Material.STONE), 'w');
    this.setChoice(new ItemStack(Material.REDSTONE), 'r');
    this.setChoice(new ItemStack(BaseMachineType.MACHINE_BLOCK.getMachineItem()), 'b');
  }
}
