// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryMoveItemEvent): an item moves between inventories (hoppers, droppers).
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  private boolean cancelled;
  private final Inventory sourceInventory;
  private final Inventory destinationInventory;
  private ItemStack itemStack;

  /**
   * didSourceInitiate is ignored here; Bukkit keeps it, and getInitiator returns the source when
   * it is true and the destination otherwise.
   */
  public InventoryMoveItemEvent(Inventory sourceInventory, ItemStack itemStack, Inventory destinationInventory,
      boolean didSourceInitiate) {
    this.sourceInventory = sourceInventory;
    this.itemStack = itemStack;
    this.destinationInventory = destinationInventory;
  }

  public Inventory getSource() {
    return sourceInventory;
  }

  public ItemStack getItem() {
    return itemStack.clone();
  }

  public void setItem(ItemStack itemStack) {
    this.itemStack = itemStack.clone();
  }

  public Inventory getDestination() {
    return destinationInventory;
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  @Override
  public void setCancelled(boolean cancel) {
    this.cancelled = cancel;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
