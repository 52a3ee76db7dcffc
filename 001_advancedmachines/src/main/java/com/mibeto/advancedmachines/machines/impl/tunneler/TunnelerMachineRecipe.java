/*
 * Defines the crafting recipe for the tunneler machine item as a 3x3 shape. The init method maps
 * each letter of the shape to an ingredient item.
 */
package com.mibeto.advancedmachines.machines.impl.tunneler;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class TunnelerMachineRecipe extends BaseMachineRecipe {

  public TunnelerMachineRecipe() {
    super(BaseMachineType.TUNNELER);
  }

  @Override
  protected void init() {
    // Rows read top to bottom: redstone, iron pickaxe, redstone; slab, machine block, slab;
    // redstone, slab, redstone.
    this.setShape(new String[]{"RIR", "SMS", "RSR"});
    this.setChoice(new ItemStack(Material.REDSTONE), 'R');
    this.setChoice(new ItemStack(Material.IRON_PICKAXE), 'I');
    // The centre ingredient is the machine block's own item rather than a vanilla material.
    this.setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    this.setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
  }
}
