/*
 * Forwards inventory close and click events, each one unchanged, to the RecipeManager given at
 * construction.
 */
package com.mibeto.advancedmachines.recipes;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class RecipeListener implements Listener {

  private final RecipeManager recipeManager;

  @EventHandler
  public void onClose(final InventoryCloseEvent event) {
    this.recipeManager.onClose(event);
  }

  @EventHandler
  public void onClick(final InventoryClickEvent event) {
    this.recipeManager.onClick(event);
  }

  /**
   * The handlers fire only after this listener is registered with the server's plugin manager.
   */
  public RecipeListener(final RecipeManager recipeManager) {
    this.recipeManager = recipeManager;
  }

}
