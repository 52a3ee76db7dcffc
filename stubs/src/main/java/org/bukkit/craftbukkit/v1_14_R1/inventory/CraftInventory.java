// Stand-in for the server's inventory (CraftBukkit): slots of items; getItem returns the stored item, setItem stores a copy.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
  private final InventoryHolder holder;
  private final InventoryType type;
  private final ItemStack[] items;
  private final String title;
  private final List<HumanEntity> viewers = new ArrayList<>();
  private final int maxStackSize = 64;

  public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
    this.holder = holder;
    this.type = type;
    this.items = new ItemStack[size];
    this.title = title == null ? type.getDefaultTitle() : title;
  }

  /** Stand-in: the title the inventory was created with. */
  public String getTitle() {
    return title;
  }

  /** The slots addItem, first and firstEmpty look at (all of them here). */
  protected int getStorageSize() {
    return items.length;
  }

  @Override
  public int getSize() {
    return items.length;
  }

  @Override
  public ItemStack getItem(int index) {
    ItemStack item = items[index];
    if (item != null && (item.getType().isAir() || item.getAmount() <= 0)) {
      items[index] = null;
      return null;
    }
    return item;
  }

  @Override
  public void setItem(int index, ItemStack item) {
    items[index] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
  }

  @Override
  public ItemStack[] getContents() {
    ItemStack[] contents = new ItemStack[items.length];
    for (int i = 0; i < items.length; i++) {
      contents[i] = getItem(i);
    }
    return contents;
  }

  @Override
  public void setContents(ItemStack[] contents) {
    // Entries past the inventory size are silently ignored, whereas CraftBukkit throws
    // IllegalArgumentException when the array is longer than the inventory.
    for (int i = 0; i < items.length; i++) {
      setItem(i, i < contents.length ? contents[i] : null);
    }
  }

  private int maxStackFor(ItemStack item) {
    return Math.min(item.getMaxStackSize(), maxStackSize);
  }

  private int firstPartial(ItemStack item) {
    for (int i = 0; i < getStorageSize(); i++) {
      ItemStack slot = getItem(i);
      if (slot != null && slot.getAmount() < maxStackFor(slot) && slot.isSimilar(item)) {
        return i;
      }
    }
    return -1;
  }

  /** Adds the items to partial stacks first, then to empty slots; returns what did not fit (by argument index). */
  @Override
  public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
    // A null stack is not rejected up front here, whereas CraftBukkit throws
    // IllegalArgumentException for null elements before adding anything.
    HashMap<Integer, ItemStack> leftover = new HashMap<>();
    for (int i = 0; i < stacks.length; i++) {
      ItemStack item = stacks[i];
      while (true) {
        int partial = firstPartial(item);
        if (partial == -1) {
          int free = firstEmpty();
          if (free == -1) {
            leftover.put(i, item);
            break;
          }
          int max = maxStackFor(item);
          if (item.getAmount() > max) {
            ItemStack part = item.clone();
            part.setAmount(max);
            setItem(free, part);
            item.setAmount(item.getAmount() - max);
          } else {
            setItem(free, item);
            break;
          }
        } else {
          ItemStack slot = items[partial];
          int total = item.getAmount() + slot.getAmount();
          int max = maxStackFor(slot);
          if (total <= max) {
            slot.setAmount(total);
            break;
          }
          slot.setAmount(max);
          item.setAmount(total - max);
        }
      }
    }
    return leftover;
  }

  @Override
  public int first(Material material) {
    for (int i = 0; i < getStorageSize(); i++) {
      ItemStack slot = getItem(i);
      if (slot != null && slot.getType() == material) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int first(ItemStack item) {
    for (int i = 0; i < getStorageSize(); i++) {
      ItemStack slot = getItem(i);
      if (slot != null && slot.equals(item)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int firstEmpty() {
    for (int i = 0; i < getStorageSize(); i++) {
      if (getItem(i) == null) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void clear(int index) {
    items[index] = null;
  }

  @Override
  public void clear() {
    for (int i = 0; i < items.length; i++) {
      items[i] = null;
    }
  }

  /** The players looking at this inventory; the server adds and removes them as windows open and close. */
  @Override
  public List<HumanEntity> getViewers() {
    return viewers;
  }

  @Override
  public InventoryType getType() {
    return type;
  }

  @Override
  public InventoryHolder getHolder() {
    return holder;
  }

  @Override
  public ListIterator<ItemStack> iterator() {
    // The iterator runs over a copy of the contents, so its set changes no slot, unlike
    // CraftBukkit's inventory iterator, which writes the item into the inventory.
    return Arrays.asList(getContents()).listIterator();
  }
}
