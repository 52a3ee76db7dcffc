// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryAction): what a click does to the items.
package org.bukkit.event.inventory;

public enum InventoryAction {
  NOTHING,
  PICKUP_ALL,
  PICKUP_SOME,
  PICKUP_HALF,
  PICKUP_ONE,
  PLACE_ALL,
  PLACE_SOME,
  PLACE_ONE,
  SWAP_WITH_CURSOR,
  MOVE_TO_OTHER_INVENTORY,
  UNKNOWN
}
