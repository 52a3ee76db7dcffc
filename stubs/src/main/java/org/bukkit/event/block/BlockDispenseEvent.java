// Stand-in for the Bukkit API (org.bukkit.event.block.BlockDispenseEvent): a dispenser or dropper ejects an item.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class BlockDispenseEvent extends BlockEvent implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  private boolean cancelled;
  private ItemStack item;
  private Vector velocity;

  public BlockDispenseEvent(Block block, ItemStack dispensed, Vector velocity) {
    super(block);
    this.item = dispensed;
    this.velocity = velocity;
  }

  public ItemStack getItem() {
    return item.clone();
  }

  public void setItem(ItemStack item) {
    this.item = item;
  }

  public Vector getVelocity() {
    return velocity.clone();
  }

  public void setVelocity(Vector vel) {
    this.velocity = vel;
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
