/*
 * Forwards Bukkit world, chunk, block, interaction, sign and hopper events to one MachineManager,
 * and does no work of its own. The world and chunk handlers run at default priority. Every other
 * handler runs at MONITOR with ignoreCancelled, so it fires after other listeners and only for
 * events that are still uncancelled.
 */
package com.mibeto.advancedmachines.machines;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;

public class MachineListener implements Listener {

  /**
   * The only state. Each handler forwards its event to this manager without changing it.
   */
  private final MachineManager machineManager;

  @EventHandler
  public void onWorldLoad(WorldLoadEvent event) {
    machineManager.handleWorldLoading(event);
  }

  @EventHandler
  public void onWorldUnload(WorldUnloadEvent event) {
    machineManager.handleWorldUnLoading(event);
  }

  @EventHandler
  public void onChunkLoad(ChunkLoadEvent event) {
    machineManager.handleChunkLoading(event);
  }

  @EventHandler
  public void onChunkUnLoad(ChunkUnloadEvent event) {
    machineManager.handleChunkUnloading(event);
  }

  /**
   * MONITOR with ignoreCancelled means the manager reacts to an interaction only after every other
   * listener has had its say and left it uncancelled.
   */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onInteract(PlayerInteractEvent event) {
    machineManager.handleInteraction(event);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onBreak(BlockBreakEvent event) {
    machineManager.handleBlockBreak(event);
  }

  /**
   * Block-caused and entity-caused explosions are distinct event types, so two overloads route
   * both to handleExplosion.
   */
  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onExplode(BlockExplodeEvent event) {
    machineManager.handleExplosion(event);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onExplode(EntityExplodeEvent event) {
    machineManager.handleExplosion(event);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onPlacement(BlockPlaceEvent event) {
    machineManager.handleBlockPlacement(event);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onDrop(BlockDropItemEvent event) {
    machineManager.handleBlockDropping(event);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onSignChange(SignChangeEvent event) {
    machineManager.handleSignChange(event);
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onMove(InventoryMoveItemEvent event) {
    machineManager.handleMoveItem(event);
  }

  /**
   * Bukkit calls these handlers only after the listener is registered with the plugin manager,
   * which this class does not do itself.
   */
  public MachineListener(MachineManager machineManager) {
    this.machineManager = machineManager;
  }

}
