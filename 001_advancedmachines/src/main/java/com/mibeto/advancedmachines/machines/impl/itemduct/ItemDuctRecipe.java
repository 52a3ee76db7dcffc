/*
 * Defines the item duct crafting recipe: a machine block in the centre, ender pearls above and
 * below, and smooth stone slabs on either side.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemDuctRecipe extends BaseMachineRecipe {

  public ItemDuctRecipe() {
    super(BaseMachineType.ITEM_DUCT);
  }

  @Override
  protected void init() {
    // The corners are blank spaces; setChoice below binds E, S and M to items.
    this.setShape(" E ", "SMS", " E ");
    this.setChoice(new ItemStack(Material.ENDER_PEARL), 'E');
    this.setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
  }
}
