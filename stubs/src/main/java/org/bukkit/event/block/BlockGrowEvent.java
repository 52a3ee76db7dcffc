// Stand-in for the Bukkit API (org.bukkit.event.block.BlockGrowEvent): a block grows into a new state.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockGrowEvent extends BlockEvent implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  private boolean cancelled;

  /**
   * newState is dropped here, while the real event keeps it for getNewState.
   */
  public BlockGrowEvent(Block block, BlockState newState) {
    super(block);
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
