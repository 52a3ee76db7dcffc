// Stand-in for the Bukkit API (org.bukkit.event.block.BlockBreakEvent): a player breaks a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent extends BlockExpEvent implements Cancellable {
  private final Player player;
  /**
   * With no setter, isDropItems always returns true, unlike the real event, which offers
   * setDropItems.
   */
  private boolean dropItems = true;
  private boolean cancel;

  public BlockBreakEvent(Block theBlock, Player player) {
    super(theBlock, 0);
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }

  public boolean isDropItems() {
    return dropItems;
  }

  @Override
  public boolean isCancelled() {
    return cancel;
  }

  @Override
  public void setCancelled(boolean cancel) {
    this.cancel = cancel;
  }
}
