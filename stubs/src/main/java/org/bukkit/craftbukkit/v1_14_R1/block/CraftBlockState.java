// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftBlockState): a snapshot of a block, written back by update.
package org.bukkit.craftbukkit.v1_14_R1.block;

import net.minecraft.server.v1_14_R1.IBlockData;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;

public class CraftBlockState implements BlockState {
  private final CraftBlock block;
  private CraftBlockData data;

  protected CraftBlockState(CraftBlock block, CraftBlockData data) {
    this.block = block;
    this.data = data;
  }

  /** A new snapshot of the block: a tile state (container, skull, sign or plain) where the block has tile data. */
  static CraftBlockState snapshot(CraftBlock block) {
    CraftWorld world = block.getCraftWorld();
    CraftBlockData data = world.getBlockData(block.getX(), block.getY(), block.getZ()).clone();
    CraftTileData tile = world.getTileData(block.getX(), block.getY(), block.getZ());
    if (tile == null) {
      return new CraftBlockState(block, data);
    }
    Material material = tile.getMaterial();
    if (CraftTileData.inventoryType(material) != null) {
      return new CraftContainer(block, data, tile);
    }
    if (CraftTileData.isSkull(material)) {
      return new CraftSkull(block, data, tile);
    }
    if (CraftTileData.isSign(material)) {
      return new CraftSign(block, data, tile);
    }
    return new CraftTileState(block, data, tile);
  }

  @Override
  public CraftBlock getBlock() {
    return block;
  }

  public IBlockData getHandle() {
    return new IBlockData(data.clone());
  }

  @Override
  public Material getType() {
    return data.getMaterial();
  }

  /** Changes only the snapshot (to the material's default data); update writes it. */
  @Override
  public void setType(Material type) {
    if (type != getType()) {
      data = CraftBlockData.newData(type);
    }
  }

  @Override
  public CraftBlockData getBlockData() {
    return data.clone();
  }

  @Override
  public void setBlockData(BlockData data) {
    this.data = ((CraftBlockData) data).clone();
  }

  @Override
  public World getWorld() {
    return block.getWorld();
  }

  @Override
  public Chunk getChunk() {
    return block.getChunk();
  }

  @Override
  public int getX() {
    return block.getX();
  }

  @Override
  public int getY() {
    return block.getY();
  }

  @Override
  public int getZ() {
    return block.getZ();
  }

  @Override
  public Location getLocation() {
    return block.getLocation();
  }

  /** Light at the block: its sky light (always day; no block light sources). */
  @Override
  public byte getLightLevel() {
    return (byte) Math.max(block.getCraftWorld().getSkyLight(getX(), getY(), getZ()), 0);
  }

  @Override
  public boolean update() {
    return update(false);
  }

  @Override
  public boolean update(boolean force) {
    return update(force, true);
  }

  /** Writes the snapshot to the world; without force only when the block still has the snapshot's type. */
  @Override
  public boolean update(boolean force, boolean applyPhysics) {
    if (!force && block.getType() != getType()) {
      return false;
    }
    CraftWorld world = block.getCraftWorld();
    world.setBlockData(getX(), getY(), getZ(), data.clone());
    CraftTileData tile = world.getTileData(getX(), getY(), getZ());
    if (tile != null && tile.getMaterial() == getType()) {
      applyTo(tile);
    }
    return true;
  }

  /** Copies the snapshot's tile data to the live tile of the same material. */
  protected void applyTo(CraftTileData tile) {
  }
}
