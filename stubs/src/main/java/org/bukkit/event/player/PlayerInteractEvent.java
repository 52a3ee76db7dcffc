// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerInteractEvent): a player clicks (a block).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  protected ItemStack item;
  protected Action action;
  protected Block blockClicked;
  private final EquipmentSlot hand;
  private boolean cancelled;

  public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace) {
    this(who, action, item, clickedBlock, clickedFace, EquipmentSlot.HAND);
  }

  /**
   * clickedFace is dropped; Bukkit keeps it for getBlockFace.
   */
  public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace,
      EquipmentSlot hand) {
    super(who);
    this.action = action;
    this.item = item;
    this.blockClicked = clickedBlock;
    this.hand = hand;
  }

  public Action getAction() {
    return action;
  }

  public ItemStack getItem() {
    return item;
  }

  public Material getMaterial() {
    return item == null ? Material.AIR : item.getType();
  }

  public Block getClickedBlock() {
    return blockClicked;
  }

  public EquipmentSlot getHand() {
    return hand;
  }

  /**
   * A plain flag here, starting false; in Bukkit an event with no clicked block starts out
   * cancelled.
   */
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
