/*
 * Defines the crafting recipe for the auto farmer machine. init sets a three-by-three shape and
 * binds each of its five letters to an ingredient.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class AutoFarmerRecipe extends BaseMachineRecipe {

  public AutoFarmerRecipe() {
    super(BaseMachineType.AUTO_FARMER);
  }

  @Override
  protected void init() {
    setShape(new String[] {
        "FHF",
        "SMS",
        "RSR"
    });

    setChoice(new ItemStack(Material.FLOWER_POT), 'F');
    setChoice(new ItemStack(Material.REDSTONE), 'R');

    setChoice(new ItemStack(Material.DIAMOND_HOE), 'H');

    // The centre slot takes the item of the machine block type instead of a plain material, so the
    // recipe consumes an already built machine block.
    setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
  }

}
