// Stand-in for the Bukkit API (org.bukkit.block.Block): one block position in a world.
package org.bukkit.block;

import java.util.Collection;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public interface Block {
  World getWorld();

  Chunk getChunk();

  int getX();

  int getY();

  int getZ();

  Location getLocation();

  Material getType();

  void setType(Material type);

  BlockData getBlockData();

  void setBlockData(BlockData data);

  BlockState getState();

  Block getRelative(int modX, int modY, int modZ);

  Block getRelative(BlockFace face);

  Block getRelative(BlockFace face, int distance);

  boolean isEmpty();

  byte getLightFromSky();

  BoundingBox getBoundingBox();

  /**
   * Bukkit also declares breakNaturally() with no tool; this stub declares only the form that
   * takes a tool.
   */
  boolean breakNaturally(ItemStack tool);

  Collection<ItemStack> getDrops();

  Collection<ItemStack> getDrops(ItemStack tool);
}
