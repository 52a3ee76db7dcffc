/*
 * Moves a filtered portion of one stack between two block inventories after a delay, and animates
 * the move with a particle line and a floating item hologram. The pair holds an origin and a
 * destination, and either may be null; the shared empty instance has both null. The push flag
 * picks the direction: true moves items from origin to destination, false the reverse. The first
 * matching stack is looked up twice, once now to decide whether to animate and again when the
 * scheduled task runs, because the source can change during the delay.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.utils.tasks.AsyncQueueTask;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;
import com.mibeto.advancedmachines.utils.TaskManager;
import com.mibeto.smilecore.util.UtilVect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BlockInventoryPair {

  /**
   * Shared instance with neither side set; hasTwoParticipants is false for it.
   */
  private static final BlockInventoryPair EMPTY_PAIR = new BlockInventoryPair(null, null);

  public static BlockInventoryPair empty() {
    return EMPTY_PAIR;
  }

  private final BlockInventoryHolder origin;
  private final BlockInventoryHolder destination;

  /**
   * Entry point for callers holding a pair that may be incomplete; triggerTransfer requires both
   * holders to be non-null.
   */
  public void triggerTransferIfFound(int amount, int delay, boolean push, Predicate<ItemStack> filter) {
    if(!this.hasTwoParticipants()) {
      return;
    }
    this.triggerTransfer(amount, delay, push, filter);
  }

  /**
   * Schedules one move of at most amount items from the first slot whose stack passes the filter,
   * delay ticks from now, and starts the animation at once. If no slot matches at call time,
   * nothing is scheduled or animated.
   */
  public void triggerTransfer(int amount, int delay, boolean push, Predicate<ItemStack> filter) {
    Inventory from = push ? origin.getInventory() : destination.getInventory();
    Inventory to = push ? destination.getInventory() : origin.getInventory();

    ItemStack preCheck = null;
    for (int index = 0; index < from.getSize(); index++) {
      ItemStack itemStack = from.getItem(index);
      if(itemStack != null && filter.test(itemStack)) {
        preCheck = itemStack;
        break;
      }
    }

    if(preCheck == null) {
      return;
    }

    // The slot scan is repeated here because players or other machines may have changed the source
    // during the delay.
    TaskManager.scheduleSyncDelayedTask(() -> {
      ItemStack transferItem = null;
      for (int index = 0; index < from.getSize(); index++) {
        ItemStack itemStack = from.getItem(index);
        if(itemStack != null && filter.test(itemStack)) {
          transferItem = itemStack;
          break;
        }
      }

      if(transferItem == null) {
        return;
      }

      // The clone caps the moved amount without touching the source yet: a 40-item stack with
      // amount 16 gives a portion of 16, and a 10-item stack gives 10.
      ItemStack portion = transferItem.clone();
      portion.setAmount(Math.min(portion.getAmount(), amount));

      // The event names the source as initiator so listeners can veto the move; on cancel neither
      // inventory has been changed.
      InventoryMoveItemEvent event = new InventoryMoveItemEvent(from, portion, to, true);
      Bukkit.getPluginManager().callEvent(event);
      if(event.isCancelled()) {
        return;
      }

      // The source stack shrinks only after the event passes, from 40 to 24 in the example above.
      transferItem.setAmount(transferItem.getAmount() - portion.getAmount());
      // Whatever does not fit into the target goes back into the source
      to.addItem(portion).values().forEach(leftover -> from.addItem(leftover));

    }, delay);

    // The animation shows the amount expected at call time, which can differ from what the delayed
    // task finally moves.
    preCheck = preCheck.clone();
    preCheck.setAmount(Math.min(preCheck.getAmount(), amount));
    // reversed is !push, so the trail always starts at the inventory the items leave.
    this.particleTrail(preCheck, delay, !push);
  }

  /**
   * Draws a lime dust line between the two block centres and glides a one-line item hologram along
   * it over about delay ticks, then removes the hologram. delay must be non-zero because it
   * divides both the point count and the distance.
   */
  private void particleTrail(ItemStack itemStack, int delay, boolean reversed) {
    Location originLocation = origin.getBlock().getLocation().add(0.5, 0.5, 0.5);
    Location destinationLocation = destination.getBlock().getLocation().add(0.5, 0.5, 0.5);
    Location base = reversed ? destinationLocation : originLocation;
    Location target = reversed ? originLocation : destinationLocation;
    World world = origin.getBlock().getWorld();
    Particle.DustOptions options = new Particle.DustOptions(Color.LIME, 0.5F);

    List<Location> particleLocs = new ArrayList<>();
    UtilVect.forEachPositionBetween(base, target, 0.25, particleLocs::add);
    Consumer<Location> action = loc -> world.spawnParticle(Particle.REDSTONE, loc, 1, 0D, 0D, 0D, options);
    // Emits size/delay points per tick: 20 points with delay 5 gives 4 per tick, so the line
    // finishes in five ticks.
    AsyncQueueTask<Location> task = new AsyncQueueTask<>(particleLocs, particleLocs.size() / delay, action);
    task.runTaskTimer(AdvancedMachines.get(), 1L, 1L);

    // Hologram step length: a 4-block gap with delay 5 gives 0.8 blocks per tick.
    double itemTpDelta = base.distance(target) / delay;

    // The path is lowered by a third of a block relative to the particle line.
    List<Location> tpLocs = UtilVect.getPointsBetween(base.clone().add(0D, -0.333, 0D), target.clone().add(0D, -0.333, 0D), itemTpDelta);
    Hologram itemHologram = HologramAPI.createHologram(base);
    itemHologram.appendItemLine(itemStack);

    Consumer<Location> tpAction = itemHologram::move;

    // Moves one location per tick, so the hologram covers the path in about delay ticks.
    AsyncQueueTask<Location> tpTask = new AsyncQueueTask<>(tpLocs, 1, tpAction);
    tpTask.runTaskTimer(AdvancedMachines.get(), 1L, 1L);

    // Removed one tick after the transfer task is due, so the item stays visible until the move
    // has happened.
    TaskManager.scheduleSyncDelayedTask(() -> HologramAPI.removeHologram(itemHologram), delay + 1);
  }

  /**
   * False for the empty pair and for a pair whose destination search found nothing.
   */
  public boolean hasTwoParticipants() {
    return origin != null && destination != null;
  }

  public BlockInventoryPair(BlockInventoryHolder origin, BlockInventoryHolder destination) {
    this.origin = origin;
    this.destination = destination;
  }
}
