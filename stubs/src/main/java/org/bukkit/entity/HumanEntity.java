// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity): a human with an inventory and an open view.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {
  @Override
  PlayerInventory getInventory();

  InventoryView getOpenInventory();

  InventoryView openInventory(Inventory inventory);

  void closeInventory();

  ItemStack getItemOnCursor();

  void setItemOnCursor(ItemStack item);

  GameMode getGameMode();

  void setGameMode(GameMode mode);
}
