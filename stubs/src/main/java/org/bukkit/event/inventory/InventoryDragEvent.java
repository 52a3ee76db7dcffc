// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryDragEvent): a player drags the cursor over slots.
package org.bukkit.event.inventory;

import java.util.Map;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
  private static final HandlerList handlers = new HandlerList();
  private final DragType type;
  private ItemStack newCursor;

  /**
   * oldCursor and slots are dropped here; Bukkit keeps them for getOldCursor and getNewItems.
   */
  public InventoryDragEvent(InventoryView what, ItemStack newCursor, ItemStack oldCursor, boolean right,
      Map<Integer, ItemStack> slots) {
    super(what);
    this.type = right ? DragType.SINGLE : DragType.EVEN;
    this.newCursor = newCursor;
  }

  public ItemStack getCursor() {
    return newCursor;
  }

  public void setCursor(ItemStack newCursor) {
    this.newCursor = newCursor;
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
