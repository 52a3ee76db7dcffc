/*
 * Defines the battery crafting recipe: redstone fills the eight outer cells of a 3x3 grid, with an
 * energy core machine item in the centre.
 */
package com.mibeto.advancedmachines.machines.impl.battery;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BatteryRecipe extends BaseMachineRecipe {

  public BatteryRecipe() {
    super(BaseMachineType.BATTERY);
  }

  @Override
  protected void init() {
    this.setShape(new String[]{
        "rrr",
        "rbr",
        "rrr",
    });

    // The characters r and b link the shape rows to these two ingredients.
    this.setChoice(new ItemStack(Material.REDSTONE), 'r');
    this.setChoice(new ItemStack(BaseMachineType.ENERGY_CORE.getMachineItem()), 'b');
  }
}
