// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftItem): a dropped item; getItemStack is the live stack, as CraftBukkit's mirror.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
  private ItemStack itemStack;
  private int pickupDelay = 10;

  public CraftItem(CraftWorld world, Location loc, ItemStack itemStack) {
    super(world, EntityType.DROPPED_ITEM, loc);
    this.itemStack = itemStack.clone();
  }

  @Override
  public ItemStack getItemStack() {
    return itemStack;
  }

  @Override
  public void setItemStack(ItemStack stack) {
    this.itemStack = stack.clone();
  }

  @Override
  public int getPickupDelay() {
    return pickupDelay;
  }

  @Override
  public void setPickupDelay(int delay) {
    this.pickupDelay = delay;
  }

  @Override
  public void tick() {
    super.tick();
    if (pickupDelay > 0) {
      pickupDelay--;
    }
  }

  @Override
  public String toString() {
    String base = super.toString();
    return base.substring(0, base.length() - 1) + ",item=" + itemStack + "}";
  }
}
