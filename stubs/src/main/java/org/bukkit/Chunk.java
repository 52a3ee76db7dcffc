// Stand-in for the Bukkit API (org.bukkit.Chunk): a 16x16 column of blocks in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataHolder;

public interface Chunk extends PersistentDataHolder {
  int getX();

  int getZ();

  World getWorld();

  Block getBlock(int x, int y, int z);

  Entity[] getEntities();

  BlockState[] getTileEntities();

  void setForceLoaded(boolean forced);
}
