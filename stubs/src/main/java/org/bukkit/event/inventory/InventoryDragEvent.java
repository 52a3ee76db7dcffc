// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryDragEvent): a player drags the cursor over slots.
package org.bukkit.event.inventory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
  private static final HandlerList handlers = new HandlerList();
  private final DragType type;
  private final Map<Integer, ItemStack> addedItems;
  private final Set<Integer> containerSlots;
  private final ItemStack oldCursor;
  private ItemStack newCursor;

  public InventoryDragEvent(InventoryView what, ItemStack newCursor, ItemStack oldCursor, boolean right,
      Map<Integer, ItemStack> slots) {
    super(what);
    this.type = right ? DragType.SINGLE : DragType.EVEN;
    this.newCursor = newCursor;
    this.oldCursor = oldCursor;
    this.addedItems = slots;
    Set<Integer> converted = new HashSet<>();
    for (int slot : slots.keySet()) {
      converted.add(what.convertSlot(slot));
    }
    this.containerSlots = Collections.unmodifiableSet(converted);
  }

  public Map<Integer, ItemStack> getNewItems() {
    return Collections.unmodifiableMap(addedItems);
  }

  public Set<Integer> getRawSlots() {
    return addedItems.keySet();
  }

  public Set<Integer> getInventorySlots() {
    return containerSlots;
  }

  public ItemStack getCursor() {
    return newCursor;
  }

  public void setCursor(ItemStack newCursor) {
    this.newCursor = newCursor;
  }

  public ItemStack getOldCursor() {
    return oldCursor.clone();
  }

  public DragType getType() {
    return type;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
