/*
 * Defines the push-pull duct crafting recipe, a three-by-three shape whose centre slot takes a
 * machine block item rather than a plain material.
 */
package com.mibeto.advancedmachines.machines.impl.pusher;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class PushPullDuctRecipe extends BaseMachineRecipe {

  public PushPullDuctRecipe() {
    super(BaseMachineType.PUSH_PULL_DUCT);
  }

  @Override
  protected void init() {
    // Feathers flank the sticky piston on top, the machine block sits mid-row, and five smooth
    // stone slabs fill the rest.
    setShape(new String[]{"FPF", "SMS", "SSS"});
    setChoice(new ItemStack(Material.FEATHER), 'F');
    setChoice(new ItemStack(Material.STICKY_PISTON), 'P');
    setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
  }
}
