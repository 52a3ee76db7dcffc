// Stand-in for the Bukkit API (org.bukkit.inventory.BlockInventoryHolder): a block that owns an inventory.
package org.bukkit.inventory;

import org.bukkit.block.Block;

public interface BlockInventoryHolder extends InventoryHolder {
  Block getBlock();
}
