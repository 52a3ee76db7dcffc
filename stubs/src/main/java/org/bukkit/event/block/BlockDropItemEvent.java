// Stand-in for the Bukkit API (org.bukkit.event.block.BlockDropItemEvent): the items a broken block dropped.
package org.bukkit.event.block;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class BlockDropItemEvent extends BlockEvent implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  private final Player player;
  private final BlockState blockState;
  private final List<Item> items;
  private boolean cancel;

  public BlockDropItemEvent(Block block, BlockState blockState, Player player, List<Item> items) {
    super(block);
    this.blockState = blockState;
    this.player = player;
    this.items = items;
  }

  public Player getPlayer() {
    return player;
  }

  public BlockState getBlockState() {
    return blockState;
  }

  public List<Item> getItems() {
    return items;
  }

  @Override
  public boolean isCancelled() {
    return cancel;
  }

  @Override
  public void setCancelled(boolean cancel) {
    this.cancel = cancel;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
