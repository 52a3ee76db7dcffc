// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryType): inventory kinds with their default sizes and titles.
package org.bukkit.event.inventory;

public enum InventoryType {
  CHEST(27, "Chest"),
  DISPENSER(9, "Dispenser"),
  DROPPER(9, "Dropper"),
  FURNACE(3, "Furnace"),
  BLAST_FURNACE(3, "Blast Furnace"),
  SMOKER(3, "Smoker"),
  WORKBENCH(10, "Crafting"),
  CRAFTING(5, "Crafting"),
  PLAYER(41, "Player"),
  ENDER_CHEST(27, "Ender Chest"),
  ANVIL(3, "Repairing"),
  HOPPER(5, "Item Hopper"),
  SHULKER_BOX(27, "Shulker Box");

  private final int size;
  private final String title;

  InventoryType(int defaultSize, String defaultTitle) {
    this.size = defaultSize;
    this.title = defaultTitle;
  }

  public int getDefaultSize() {
    return size;
  }

  public String getDefaultTitle() {
    return title;
  }

  /** What a slot of an inventory view is. */
  public enum SlotType {
    RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL
  }
}
