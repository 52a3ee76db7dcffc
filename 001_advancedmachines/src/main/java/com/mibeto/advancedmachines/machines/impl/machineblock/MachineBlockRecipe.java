/*
 * Defines the machine block crafting recipe by filling a three-by-three shape and binding each
 * shape letter to the item that must sit there.
 */
package com.mibeto.advancedmachines.machines.impl.machineblock;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MachineBlockRecipe extends BaseMachineRecipe {

  public MachineBlockRecipe() {
    super(BaseMachineType.MACHINE_BLOCK);
  }

  @Override
  protected void init() {
    // Rows read top to bottom, so redstone fills the four corners, stone the four edge centres and
    // iron the middle.
    setShape(new String[] {"rsr", "sis", "rsr"});
    setChoice(new ItemStack(Material.REDSTONE), 'r');
    setChoice(new ItemStack(Material.STONE), 's');
    setChoice(new ItemStack(Material.IRON_INGOT), 'i');
  }
}
