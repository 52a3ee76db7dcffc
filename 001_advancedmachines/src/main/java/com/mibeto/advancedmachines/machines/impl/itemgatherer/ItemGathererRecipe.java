/*
 * Defines the shaped crafting recipe for the item gatherer machine, mapping each letter of a
 * three-by-three grid to an ingredient.
 */
package com.mibeto.advancedmachines.machines.impl.itemgatherer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemGathererRecipe extends BaseMachineRecipe {

  public ItemGathererRecipe() {
    super(BaseMachineType.ITEM_GATHERER);
  }

  @Override
  protected void init() {
    // Ender pearls fill the four corners and the hopper the top center. The machine block sits in
    // the middle, with slabs in the three other cells.
    this.setShape("EHE", "SMS", "ESE");
    this.setChoice(new ItemStack(Material.ENDER_PEARL), 'E');
    this.setChoice(new ItemStack(Material.HOPPER), 'H');
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    this.setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
  }
}
