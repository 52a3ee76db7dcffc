package com.mibeto.advancedmachines.guis;

import java.util.function.Predicate;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An open inventory and the filter its items must pass when it closes.
 */
public class FilteredInventory {

  private final Inventory inventory;
  private final Predicate<ItemStack> filter;

  public FilteredInventory(Inventory inventory, Predicate<ItemStack> filter) {
    this.inventory = inventory;
    this.filter = filter;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public Predicate<ItemStack> getFilter() {
    return filter;
  }

}
