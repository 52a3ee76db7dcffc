// Stand-in for the Bukkit API (org.bukkit.inventory.AnvilInventory): an anvil's slots and the name typed into it.
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
  String getRenameText();
}
