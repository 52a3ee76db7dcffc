// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftItem): a dropped item, picked up by a player who comes near once its pickup delay is over; getItemStack is the live stack, as CraftBukkit's mirror.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.Console;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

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
  public void setPickupDelay(int delay) {
    this.pickupDelay = delay;
  }

  @Override
  public void tick() {
    super.tick();
    if (pickupDelay > 0) {
      pickupDelay--;
      return;
    }
    // a player picks up the item once his box, grown by 1 sideways and 0.5 up and down, touches it
    BoundingBox box = getBoundingBox();
    BoundingBox reach = new BoundingBox(box.getMinX() - 1, box.getMinY() - 0.5, box.getMinZ() - 1,
        box.getMaxX() + 1, box.getMaxY() + 0.5, box.getMaxZ() + 1);
    for (Entity found : ((CraftWorld) getWorld()).getNearbyEntities(reach, e -> e instanceof Player)) {
      Player player = (Player) found;
      ItemStack left = player.getInventory().addItem(itemStack.clone()).get(0);
      if (left == null || left.getAmount() != itemStack.getAmount()) {
        System.out.println("[" + player.getName() + "] picks up " + Console.describe(itemStack));
      }
      if (left == null) {
        remove();
        return;
      }
      itemStack = left;
    }
  }
}
