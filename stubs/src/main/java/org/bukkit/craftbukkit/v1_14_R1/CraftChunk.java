// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.CraftChunk): a 16x16 column of a CraftWorld holding its blocks and tile data.
package org.bukkit.craftbukkit.v1_14_R1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftTileData;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.persistence.CraftPersistentDataContainer;
import org.bukkit.persistence.PersistentDataContainer;

public class CraftChunk implements Chunk {
  private final CraftWorld world;
  private final int x;
  private final int z;
  final Data data;

  CraftChunk(CraftWorld world, int x, int z, Data data) {
    this.world = world;
    this.x = x;
    this.z = z;
    this.data = data;
  }

  /** One non-air block: its data and, for block entities, its tile data. */
  static final class Entry implements Serializable {
    private static final long serialVersionUID = 1L;
    CraftBlockData blockData;
    CraftTileData tile;
    /** Ticks until a hopper moves items again. */
    transient int cooldown;

    Entry(CraftBlockData blockData, CraftTileData tile) {
      this.blockData = blockData;
      this.tile = tile;
    }
  }

  /** What a chunk keeps (and what world.dat saves): its blocks by local index, its own container, force-loading. */
  static final class Data implements Serializable {
    private static final long serialVersionUID = 1L;
    final Map<Integer, Entry> blocks = new HashMap<>();
    final CraftPersistentDataContainer container = new CraftPersistentDataContainer();
    boolean forceLoaded;
  }

  /** Index of a block in its chunk: y above the 4 bits of z and the 4 bits of x. */
  static int index(int bx, int by, int bz) {
    return (by << 8) | ((bz & 15) << 4) | (bx & 15);
  }

  @Override
  public int getX() {
    return x;
  }

  @Override
  public int getZ() {
    return z;
  }

  @Override
  public World getWorld() {
    return world;
  }

  /** Fresh snapshots of every block entity in the chunk. */
  @Override
  public BlockState[] getTileEntities() {
    List<BlockState> states = new ArrayList<>();
    for (Map.Entry<Integer, Entry> e : new ArrayList<>(data.blocks.entrySet())) {
      if (e.getValue().tile != null) {
        int i = e.getKey();
        states.add(world.getBlockAt((x << 4) + (i & 15), i >> 8, (z << 4) + ((i >> 4) & 15)).getState());
      }
    }
    return states.toArray(new BlockState[0]);
  }

  @Override
  public void setForceLoaded(boolean forced) {
    world.setChunkForceLoaded(x, z, forced);
  }

  /** The chunk's own container (live, saved with the world). */
  @Override
  public PersistentDataContainer getPersistentDataContainer() {
    return data.container;
  }
}
