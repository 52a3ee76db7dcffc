/*
 * Defines the crafting recipe for the arrow turret machine, a three-by-three grid that uses a bow
 * and a machine block item.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ArrowTurretRecipe extends BaseMachineRecipe {

  public ArrowTurretRecipe() {
    super(BaseMachineType.ARROW_TURRET);
  }

  @Override
  protected void init() {
    // Layout: redstone in the top corners, bow at top centre, slabs at the middle sides and bottom
    // centre, iron in the bottom corners; each of the five letters gets a choice below.
    setShape("RBR", "SMS", "ISI");
    setChoice(new ItemStack(Material.REDSTONE), 'R');
    setChoice(new ItemStack(Material.BOW), 'B');
    // The centre slot takes the machine block's own item rather than a plain material.
    setChoice(BaseMachineType.MACHINE_BLOCK.getMachineItem(), 'M');
    setChoice(new ItemStack(Material.SMOOTH_STONE_SLAB), 'S');
    setChoice(new ItemStack(Material.IRON_INGOT), 'I');
  }

}
