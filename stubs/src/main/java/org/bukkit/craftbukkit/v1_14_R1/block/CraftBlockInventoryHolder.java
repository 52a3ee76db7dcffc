// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftBlockInventoryHolder): the holder of a block's live inventory.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;

public class CraftBlockInventoryHolder implements BlockInventoryHolder {
  private final CraftBlock block;

  public CraftBlockInventoryHolder(CraftBlock block) {
    this.block = block;
  }

  @Override
  public Block getBlock() {
    return block;
  }

  @Override
  public Inventory getInventory() {
    CraftTileData tile = block.getCraftWorld().getTileData(block.getX(), block.getY(), block.getZ());
    // Null without tile data; CraftBukkit returns the inventory given at construction.
    return tile == null ? null : tile.getInventory();
  }
}
