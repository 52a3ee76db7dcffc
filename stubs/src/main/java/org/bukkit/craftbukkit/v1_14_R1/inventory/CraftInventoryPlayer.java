// Stand-in for the server's player inventory (CraftBukkit): 36 storage slots (0-8 hotbar), 4 armor slots (36-39), off hand (40).
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
  private static final int STORAGE = 36;
  private int heldItemSlot;

  public CraftInventoryPlayer(HumanEntity holder) {
    super(holder, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), InventoryType.PLAYER.getDefaultTitle());
  }

  @Override
  protected int getStorageSize() {
    return STORAGE;
  }

  @Override
  public ItemStack getItemInMainHand() {
    ItemStack item = getItem(heldItemSlot);
    return item == null ? new ItemStack(Material.AIR, 0) : item;
  }

  @Override
  public void setItemInMainHand(ItemStack item) {
    setItem(heldItemSlot, item);
  }

  @Override
  public int getHeldItemSlot() {
    return heldItemSlot;
  }

  @Override
  public void setHeldItemSlot(int slot) {
    if (slot < 0 || slot > 8) {
      throw new IllegalArgumentException("the hotbar has slots 0-8, not " + slot);
    }
    // Only stores the slot, unlike CraftBukkit, which also sends the new held slot to the player's
    // client.
    this.heldItemSlot = slot;
  }

  @Override
  public HumanEntity getHolder() {
    return (HumanEntity) super.getHolder();
  }
}
