// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftContainer): dropper, dispenser, hopper, furnace or chest state; its inventory is the block's live one.
package org.bukkit.craftbukkit.v1_14_R1.block;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.block.Container;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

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

  @Override
  protected String describe() {
    List<String> items = new ArrayList<>();
    ItemStack[] contents = inventory.getContents();
    for (int slot = 0; slot < contents.length; slot++) {
      if (contents[slot] != null) {
        items.add(slot + "=" + contents[slot]);
      }
    }
    return super.describe() + ",inventory=" + items;
  }
}
