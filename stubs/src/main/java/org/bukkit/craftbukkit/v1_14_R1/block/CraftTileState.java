// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftBlockEntityState): a tile state with its own persistent data snapshot.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.TileState;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.persistence.CraftPersistentDataContainer;
import org.bukkit.persistence.PersistentDataContainer;

public class CraftTileState extends CraftBlockState implements TileState {
  private final CraftPersistentDataContainer container;

  CraftTileState(CraftBlock block, CraftBlockData data, CraftTileData tile) {
    super(block, data);
    this.container = tile.getPersistentDataContainer().copy();
  }

  /** The snapshot's container: changes reach the block on update(). */
  @Override
  public PersistentDataContainer getPersistentDataContainer() {
    return container;
  }

  @Override
  protected void applyTo(CraftTileData tile) {
    tile.container = container.copy();
  }
}
