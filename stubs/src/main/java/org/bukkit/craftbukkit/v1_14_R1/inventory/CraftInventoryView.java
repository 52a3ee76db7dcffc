// Stand-in for the server's inventory window (CraftBukkit's CraftInventoryView): a top inventory over the player's own, and what a click does to it.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {

  private final HumanEntity player;
  private final Inventory top;

  public CraftInventoryView(HumanEntity player, Inventory top) {
    this.player = player;
    this.top = top;
  }

  @Override
  public Inventory getTopInventory() {
    return top;
  }

  @Override
  public Inventory getBottomInventory() {
    return player.getInventory();
  }

  @Override
  public HumanEntity getPlayer() {
    return player;
  }

  @Override
  public InventoryType getType() {
    return top.getType();
  }

  @Override
  public String getTitle() {
    return top instanceof CraftInventory ? ((CraftInventory) top).getTitle() : top.getType().getDefaultTitle();
  }

  private SlotType slotType(int rawSlot) {
    if (rawSlot < top.getSize()) {
      switch (top.getType()) {
        case CRAFTING:
        case WORKBENCH:
          return rawSlot == 0 ? SlotType.RESULT : SlotType.CRAFTING;
        case FURNACE:
        case BLAST_FURNACE:
        case SMOKER:
          return rawSlot == 2 ? SlotType.RESULT : rawSlot == 1 ? SlotType.FUEL : SlotType.CONTAINER;
        case ANVIL:
          return rawSlot == 2 ? SlotType.RESULT : SlotType.CONTAINER;
        default:
          return SlotType.CONTAINER;
      }
    }
    return convertSlot(rawSlot) < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
  }

  private static boolean empty(ItemStack item) {
    return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
  }

  private static InventoryAction actionFor(ClickType click, ItemStack current, ItemStack cursor) {
    if (click.isShiftClick()) {
      return empty(current) ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
    }
    if (empty(current) && empty(cursor)) {
      return InventoryAction.NOTHING;
    }
    if (empty(cursor)) {
      return click == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
    }
    if (empty(current)) {
      return click == ClickType.RIGHT ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
    }
    if (current.isSimilar(cursor)) {
      int room = current.getMaxStackSize() - current.getAmount();
      if (room <= 0) {
        return InventoryAction.NOTHING;
      }
      if (click == ClickType.RIGHT) {
        return InventoryAction.PLACE_ONE;
      }
      return room >= cursor.getAmount() ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
    }
    return InventoryAction.SWAP_WITH_CURSOR;
  }

  /**
   * Steve clicks a raw slot (top inventory first, then his own): fires InventoryClickEvent and, unless it is
   * cancelled, does the vanilla move. Returns false when the click was cancelled.
   */
  public boolean click(int rawSlot, ClickType click) {
    if (rawSlot < 0 || rawSlot >= countSlots()) {
      throw new IllegalArgumentException("no slot " + rawSlot + " in this view (" + countSlots() + " slots)");
    }
    InventoryAction action = actionFor(click, getItem(rawSlot), getCursor());
    InventoryClickEvent event = new InventoryClickEvent(this, slotType(rawSlot), rawSlot, click, action);
    Bukkit.getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      return false;
    }
    ItemStack current = empty(getItem(rawSlot)) ? null : getItem(rawSlot).clone();
    ItemStack cursor = empty(getCursor()) ? null : getCursor().clone();
    // Shift-click moves the stack with addItem, so it fills partial stacks and then the lowest
    // free slot of the other inventory, whatever the slot kind, while the vanilla server picks
    // target slots per window type.
    if (click.isShiftClick()) {
      if (current != null) {
        Inventory other = getInventory(rawSlot) == top ? getBottomInventory() : top;
        ItemStack rest = other.addItem(current).get(0);
        setItem(rawSlot, rest);
      }
      return true;
    }
    // Any non-shift click other than RIGHT moves items as a left click here, so DROP, MIDDLE or
    // NUMBER_KEY do not drop, clone or swap with the hotbar as on the server.
    boolean right = click == ClickType.RIGHT;
    if (cursor == null) {
      if (current == null) {
        return true;
      }
      int take = right ? (current.getAmount() + 1) / 2 : current.getAmount();
      ItemStack picked = current.clone();
      picked.setAmount(take);
      current.setAmount(current.getAmount() - take);
      setItem(rawSlot, current.getAmount() > 0 ? current : null);
      setCursor(picked);
    } else if (current == null || current.isSimilar(cursor)) {
      int have = current == null ? 0 : current.getAmount();
      int room = cursor.getMaxStackSize() - have;
      int put = Math.max(0, Math.min(right ? 1 : cursor.getAmount(), room));
      ItemStack placed = cursor.clone();
      placed.setAmount(have + put);
      cursor.setAmount(cursor.getAmount() - put);
      setItem(rawSlot, placed);
      setCursor(cursor.getAmount() > 0 ? cursor : null);
    } else {
      setItem(rawSlot, cursor);
      setCursor(current);
    }
    return true;
  }
}
