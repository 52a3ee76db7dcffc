// Stand-in for the server's anvil inventory (CraftBukkit): an ANVIL inventory and the name typed into it.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;

public class CraftInventoryAnvil extends CraftInventory implements AnvilInventory {
  private String renameText;

  public CraftInventoryAnvil(InventoryHolder holder, InventoryType type, int size, String title) {
    super(holder, type, size, title);
  }

  @Override
  public String getRenameText() {
    return renameText;
  }

  /** Stand-in: the text the player typed into the anvil's name field. */
  public void setRenameText(String text) {
    this.renameText = text;
  }
}
