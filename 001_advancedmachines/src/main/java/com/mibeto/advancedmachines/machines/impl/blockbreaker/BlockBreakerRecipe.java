/*
 * Sets the crafting recipe for the block breaker machine: an iron pickaxe above a hopper above a
 * machine block.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BlockBreakerRecipe extends BaseMachineRecipe {

  public BlockBreakerRecipe() {
    super(BaseMachineType.BLOCK_BREAKER);
  }

  @Override
  protected void init() {
    // Three single-character rows form one column; each letter is bound to an item by the
    // setChoice calls below.
    this.setShape("p", "h", "b");
    this.setChoice(new ItemStack(Material.IRON_PICKAXE), 'p');
    this.setChoice(new ItemStack(Material.HOPPER), 'h');
    this.setChoice(new ItemStack(BaseMachineType.MACHINE_BLOCK.getMachineItem()), 'b');
  }

}
