/*
 * Shows a player an editable 3×3 grid filled with items and hands its contents to a callback when
 * the player closes it. choose opens the grid and records the callback under the player's UUID.
 * The close handler invokes the callback and then removes it, while a quit removes it without
 * calling it.
 */
package com.mibeto.advancedmachines.util;

import com.mibeto.advancedmachines.io.Language;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MatrixChooser implements Listener {

  /**
   * Holds at most one pending callback per player, present from choose until that player's next
   * inventory close or quit.
   */
  private final Map<UUID, Consumer<ItemStack[]>> openChooser;

  public MatrixChooser(final JavaPlugin plugin) {
    this.openChooser = Maps.newHashMap();
    // Registers itself as a listener, so each instance receives close and quit events from
    // construction onward.
    Bukkit.getPluginManager().registerEvents(this, plugin);
  }

  /**
   * Only one callback per player is kept. The callback is registered once the grid is open, so the
   * close of whatever the player had open before, a pending grid included, does not reach it.
   */
  public void choose(final Player player, final ItemStack[] matrix, final Consumer<ItemStack[]> resultConsumer) {
    // A dispenser inventory has nine slots, so matrix must hold at most nine entries.
    final Inventory inv = Bukkit.createInventory(null, InventoryType.DISPENSER, Language.RECIPE_MATRIX.get());
    inv.setContents(matrix);
    player.openInventory(inv);
    this.openChooser.put(player.getUniqueId(), resultConsumer);
  }

  @EventHandler
  public void onClose(final InventoryCloseEvent event) {
    final UUID playerID = event.getPlayer().getUniqueId();
    if (this.openChooser.containsKey(playerID)) {
      final ItemStack[] matrix = event.getInventory().getContents();
      // The callback runs before the entry is removed and receives the grid's contents as they
      // stand at close.
      this.openChooser.get(playerID).accept(matrix);
      this.openChooser.remove(playerID);
    }
  }

  @EventHandler
  public void onQuit(final PlayerQuitEvent event) {
    final UUID playerID = event.getPlayer().getUniqueId();
    if (this.openChooser.containsKey(playerID)) {
      this.openChooser.remove(playerID);
    }
  }

}
