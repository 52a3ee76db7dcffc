// Stand-in for the Bukkit API (org.bukkit.inventory.InventoryView): an open window: top inventory over the player's own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
  public static final int OUTSIDE = -999;

  public abstract Inventory getTopInventory();

  public abstract Inventory getBottomInventory();

  public abstract HumanEntity getPlayer();

  public abstract InventoryType getType();

  public abstract String getTitle();

  public void setItem(int slot, ItemStack item) {
    Inventory inventory = getInventory(slot);
    if (inventory != null) {
      inventory.setItem(convertSlot(slot), item);
    }
  }

  public ItemStack getItem(int slot) {
    Inventory inventory = getInventory(slot);
    return inventory == null ? null : inventory.getItem(convertSlot(slot));
  }

  public final void setCursor(ItemStack item) {
    getPlayer().setItemOnCursor(item);
  }

  public final ItemStack getCursor() {
    return getPlayer().getItemOnCursor();
  }

  /** The inventory a raw slot belongs to (null outside the window). */
  public Inventory getInventory(int rawSlot) {
    if (rawSlot == OUTSIDE || rawSlot < 0) {
      return null;
    }
    return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
  }

  /** Converts a raw slot of the view to the slot index of the inventory it belongs to. */
  public int convertSlot(int rawSlot) {
    int topSize = getTopInventory().getSize();
    if (rawSlot < topSize) {
      return rawSlot;
    }
    int slot = rawSlot - topSize;
    // the player's own view (CRAFTING) shows the 4 armour slots (helmet first) before, and the off hand after, the rest
    if (getType() == InventoryType.CRAFTING) {
      if (slot < 4 || slot == 40) {
        return slot < 4 ? 39 - slot : 40;
      }
      slot -= 4;
    }
    // the bottom (player) part shows the 27 storage slots first, then the 9 hotbar slots
    if (getBottomInventory() instanceof PlayerInventory) {
      return slot >= 27 ? slot - 27 : slot + 9;
    }
    return slot;
  }

  public final void close() {
    getPlayer().closeInventory();
  }

  public final int countSlots() {
    int bottom = getBottomInventory() instanceof PlayerInventory ? (getType() == InventoryType.CRAFTING ? 41 : 36) : getBottomInventory().getSize();
    return getTopInventory().getSize() + bottom;
  }
}
