// Stand-in for the Bukkit API (org.bukkit.block.Container): a tile state that holds an inventory.
package org.bukkit.block;

import org.bukkit.inventory.BlockInventoryHolder;

public interface Container extends TileState, BlockInventoryHolder {
}
