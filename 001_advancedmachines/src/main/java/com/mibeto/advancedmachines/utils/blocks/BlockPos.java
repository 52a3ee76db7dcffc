package com.mibeto.advancedmachines.utils.blocks;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Integer block position, used both for offsets and for absolute positions. Equal coordinates
 * make equal keys.
 */
public record BlockPos(int x, int y, int z) {

  public static BlockPos of(Block block) {
    return new BlockPos(block.getX(), block.getY(), block.getZ());
  }

  public static BlockPos of(Location location) {
    return new BlockPos(location.getBlockX(), location.getBlockY(), location.getBlockZ());
  }

  public BlockPos plus(BlockPos other) {
    return new BlockPos(this.x + other.x, this.y + other.y, this.z + other.z);
  }

  public Block toBlock(World world) {
    return world.getBlockAt(this.x, this.y, this.z);
  }

}
