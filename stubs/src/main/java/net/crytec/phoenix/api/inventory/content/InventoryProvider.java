// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.inventory.content.InventoryProvider): fills a menu when it opens.
package net.crytec.phoenix.api.inventory.content;

import org.bukkit.entity.Player;

public interface InventoryProvider {

  void init(Player player, InventoryContents contents);

  /**
   * Runs every tick while the menu is open.
   */
  default void update(Player player, InventoryContents contents) {
  }

  /**
   * Opens the same menu again with the same properties, so init draws it afresh.
   */
  default void reOpen(Player player, InventoryContents contents) {
    contents.inventory().open(player, contents.propertyNames(), contents.propertyValues());
  }
}
