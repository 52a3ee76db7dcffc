// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): a fixed number of item slots.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory extends Iterable<ItemStack> {
  int getSize();

  ItemStack getItem(int index);

  void setItem(int index, ItemStack item);

  HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

  ItemStack[] getContents();

  void setContents(ItemStack[] items) throws IllegalArgumentException;

  int first(Material material);

  int first(ItemStack item);

  int firstEmpty();

  void clear(int index);

  void clear();

  List<HumanEntity> getViewers();

  InventoryType getType();

  InventoryHolder getHolder();

  @Override
  ListIterator<ItemStack> iterator();
}
