// Stand-in for the Bukkit API (org.bukkit.Chunk): a 16x16 column of blocks in a world.
package org.bukkit;

import org.bukkit.block.BlockState;
import org.bukkit.persistence.PersistentDataHolder;

public interface Chunk extends PersistentDataHolder {
  int getX();

  int getZ();

  World getWorld();

  BlockState[] getTileEntities();

  void setForceLoaded(boolean forced);
}
