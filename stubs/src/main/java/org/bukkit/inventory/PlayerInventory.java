// Stand-in for the Bukkit API (org.bukkit.inventory.PlayerInventory): a player's inventory with hotbar, armor and off hand.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
  ItemStack getItemInMainHand();

  void setItemInMainHand(ItemStack item);

  int getHeldItemSlot();

  void setHeldItemSlot(int slot);

  @Override
  HumanEntity getHolder();
}
