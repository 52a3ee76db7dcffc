// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftContainer): dropper, dispenser, hopper, furnace or chest state; its inventory is the block's live one.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.Container;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.inventory.Inventory;

public class CraftContainer extends CraftTileState implements Container {
  private final CraftInventory inventory;

  CraftContainer(CraftBlock block, CraftBlockData data, CraftTileData tile) {
    super(block, data, tile);
    this.inventory = tile.getInventory();
  }

  @Override
  public Inventory getInventory() {
    return inventory;
  }
}
