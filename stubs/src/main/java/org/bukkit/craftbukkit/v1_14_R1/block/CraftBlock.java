// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftBlock): a block position in a CraftWorld, equal by world and position.
package org.bukkit.craftbukkit.v1_14_R1.block;

import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.server.v1_14_R1.BlockPosition;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class CraftBlock implements Block {
  private final CraftWorld world;
  private final int x;
  private final int y;
  private final int z;

  public CraftBlock(CraftWorld world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public CraftWorld getCraftWorld() {
    return world;
  }

  public BlockPosition getPosition() {
    return new BlockPosition(x, y, z);
  }

  @Override
  public World getWorld() {
    return world;
  }

  @Override
  public Chunk getChunk() {
    return world.getChunkAt(x >> 4, z >> 4);
  }

  @Override
  public int getX() {
    return x;
  }

  @Override
  public int getY() {
    return y;
  }

  @Override
  public int getZ() {
    return z;
  }

  @Override
  public Location getLocation() {
    return new Location(world, x, y, z);
  }

  @Override
  public Material getType() {
    return world.getBlockData(x, y, z).getMaterial();
  }

  /** Sets the material with its default block data (as Bukkit does); the same material keeps the tile data. */
  @Override
  public void setType(Material type) {
    world.setBlockData(x, y, z, CraftBlockData.newData(type));
  }

  /** A copy of the block's data. */
  @Override
  public CraftBlockData getBlockData() {
    return world.getBlockData(x, y, z).clone();
  }

  @Override
  public void setBlockData(BlockData data) {
    world.setBlockData(x, y, z, ((CraftBlockData) data).clone());
  }

  @Override
  public CraftBlockState getState() {
    return CraftBlockState.snapshot(this);
  }

  @Override
  public Block getRelative(int modX, int modY, int modZ) {
    return world.getBlockAt(x + modX, y + modY, z + modZ);
  }

  @Override
  public Block getRelative(BlockFace face) {
    return getRelative(face, 1);
  }

  @Override
  public Block getRelative(BlockFace face, int distance) {
    return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
  }

  @Override
  public boolean isEmpty() {
    return getType().isAir();
  }

  @Override
  public byte getLightFromSky() {
    return (byte) world.getSkyLight(x, y, z);
  }

  /** The block's full cube; an empty box at its corner for air. */
  @Override
  public BoundingBox getBoundingBox() {
    if (isEmpty()) {
      return new BoundingBox(x, y, z, x, y, z);
    }
    return new BoundingBox(x, y, z, x + 1, y + 1, z + 1);
  }

  /** Drops the block's items at its centre and sets it to air; false for air. */
  @Override
  public boolean breakNaturally(ItemStack tool) {
    if (isEmpty()) {
      return false;
    }
    Collection<ItemStack> drops = getDrops(tool);
    setType(Material.AIR);
    Location centre = getLocation().add(0.5, 0.5, 0.5);
    for (ItemStack drop : drops) {
      world.dropItem(centre, drop);
    }
    return true;
  }

  @Override
  public Collection<ItemStack> getDrops() {
    return getDrops(null);
  }

  /** The plain loot roll: one item of the block's own material (crops: their produce); not a container's contents. */
  @Override
  public Collection<ItemStack> getDrops(ItemStack tool) {
    return new ArrayList<>(world.getBlockData(x, y, z).getDrops(tool));
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CraftBlock)) {
      return false;
    }
    CraftBlock b = (CraftBlock) o;
    return b.world == world && b.x == x && b.y == y && b.z == z;
  }

  @Override
  public int hashCode() {
    return ((y * 31 + z) * 31 + x) * 31 + world.hashCode();
  }
}
