/*
 * Bukkit listener that passes each inventory click, drag and close event to the one GUIManager it
 * was built with, so the manager's handle methods decide what happens; it keeps no state of its
 * own.
 */
package com.mibeto.advancedmachines.guis;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * Forwards inventory events to the GUIManager.
 */
public class GUIListener implements Listener {

  private final GUIManager guiManager;

  /**
   * No priority or ignoreCancelled is set, so this runs at normal priority and also receives
   * events that are already cancelled.
   */
  @EventHandler
  public void onClick(InventoryClickEvent event) {
    guiManager.handleClick(event);
  }

  @EventHandler
  public void onDrag(InventoryDragEvent event) {
    guiManager.handleDrag(event);
  }

  @EventHandler
  public void onClose(InventoryCloseEvent event) {
    guiManager.handleClose(event);
  }

  public GUIListener(GUIManager guiManager) {
    this.guiManager = guiManager;
  }

}
