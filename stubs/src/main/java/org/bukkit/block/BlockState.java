// Stand-in for the Bukkit API (org.bukkit.block.BlockState): a snapshot of a block, written back with update.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface BlockState {
  Block getBlock();

  Material getType();

  void setType(Material type);

  BlockData getBlockData();

  void setBlockData(BlockData data);

  World getWorld();

  Chunk getChunk();

  int getX();

  int getY();

  int getZ();

  Location getLocation();

  byte getLightLevel();

  boolean update();

  boolean update(boolean force);

  boolean update(boolean force, boolean applyPhysics);
}
