/*
 * Defines the 3x3 crafting recipe for the furnace generator: stone slabs in the corners, redstone
 * on three edges, a furnace in the centre and an energy core machine item in the bottom middle.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class FurnaceGeneratorRecipe extends BaseMachineRecipe {

  public FurnaceGeneratorRecipe() {
    super(BaseMachineType.FURNACE_GENERATOR);
  }

  @Override
  protected void init() {
    setShape(new String[] {
        "srs",
        "rfr",
        "sms"
    });

    setChoice(new ItemStack(Material.STONE_SLAB), 's');
    setChoice(new ItemStack(Material.REDSTONE), 'r');
    setChoice(new ItemStack(Material.FURNACE), 'f');
    setChoice(BaseMachineType.ENERGY_CORE.getMachineItem(), 'm');
  }
}
