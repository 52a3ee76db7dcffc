/*
 * Crafting recipe for the advanced machine core: a ring of iron ingots with a diamond above, a
 * machine block in the middle and an iron block below.
 */
package com.mibeto.advancedmachines.machines.impl.advancedmachinecore;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class AdvancedMachineCoreRecipe extends BaseMachineRecipe {

  public AdvancedMachineCoreRecipe() {
    super(BaseMachineType.ADVANCED_MACHINE_CORE);
  }

  @Override
  protected void init() {
    this.setShape(new String[]{"idi", "imi", "iIi"});
    this.setChoice(new ItemStack(Material.IRON_INGOT), 'i');
    this.setChoice(new ItemStack(Material.DIAMOND), 'd');
    // Uses a tagged machine block item, which needs the machine manager to exist when init runs.
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'm');
    this.setChoice(new ItemStack(Material.IRON_BLOCK), 'I');
  }

}
