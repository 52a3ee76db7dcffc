package com.mibeto.advancedmachines.machines;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface MultiInventoryHolder {

  ArrayList<Inventory> getInventories();

  Map<Integer, ItemStack> addItem(ItemStack item);

  ItemStack getItem(int row, int column);

  Inventory getInputInventory();

  Inventory getOutputInventory();

  /**
   * Checks on a copy so that asking never changes the real input inventory.
   */
  default boolean isInputFull(ItemStack in, InventoryType type) {
    Inventory inv = getInputInventory(); // We need to check on a clone
    Inventory cloneInv;

    // Non-chest types have a fixed layout; chest inventories vary in size, so the copy takes the
    // real inventory's size.
    if (type != InventoryType.CHEST) {
      cloneInv = Bukkit.createInventory(null, type);
    } else {
      cloneInv = Bukkit.createInventory(null, inv.getSize()); // shapeless chest
    }

    cloneInv.setContents(inv.getContents()); // We add the contents to the clone
    // addItem returns the leftovers, so any leftover means the item does not fully fit.
    return !(cloneInv.addItem(in).isEmpty());
  }

  /**
   * A slot counts as empty only when it holds null.
   */
  default boolean isOutputEmpty() {
    Inventory inv = getOutputInventory();

    for (int index = 0; index < inv.getSize(); index++) {
      if (inv.getItem(index) != null) {
        return false;
      }
    }

    return true;
  }

  default boolean isInputEmpty() {
    Inventory inv = getInputInventory();

    for (int index = 0; index < inv.getSize(); index++) {
      if (inv.getItem(index) != null) {
        return false;
      }
    }

    return true;
  }

  default boolean isOutputFull(ItemStack in, InventoryType type) { //Checks whether the output inventory lacks space for the ItemStack
    Inventory inv = getOutputInventory(); // We need to check on a clone
    Inventory cloneInv;

    if (type != InventoryType.CHEST) {
      cloneInv = Bukkit.createInventory(null, type);
    } else {
      cloneInv = Bukkit.createInventory(null, inv.getSize()); // shapeless chest
    }

    cloneInv.setContents(inv.getContents()); // We add the contents to the clone
    return !(cloneInv.addItem(in)
        .isEmpty());// tries to add the item and returns true if some of it could not be added
  }

}
