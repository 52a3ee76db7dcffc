// Stand-in for the Bukkit API (org.bukkit.event.block.BlockPlaceEvent): a player places a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  protected boolean cancel;
  protected boolean canBuild;
  protected ItemStack itemInHand;
  protected Player player;
  protected EquipmentSlot hand;

  /**
   * replacedBlockState and placedAgainst are dropped here, so the real getBlockReplacedState and
   * getBlockAgainst are absent.
   */
  public BlockPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst,
      ItemStack itemInHand, Player thePlayer, boolean canBuild, EquipmentSlot hand) {
    super(placedBlock);
    this.itemInHand = itemInHand;
    this.player = thePlayer;
    this.canBuild = canBuild;
    this.hand = hand;
  }

  public Player getPlayer() {
    return player;
  }

  public Block getBlockPlaced() {
    return getBlock();
  }

  public ItemStack getItemInHand() {
    return itemInHand;
  }

  public EquipmentSlot getHand() {
    return hand;
  }

  public boolean canBuild() {
    return canBuild;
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
