// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.WorldServer): the server side of a CraftWorld.
package net.minecraft.server.v1_14_R1;

import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftTileData;

public class WorldServer {
  private final CraftWorld world;

  public WorldServer(CraftWorld world) {
    this.world = world;
  }

  public TileEntity getTileEntity(BlockPosition position) {
    CraftTileData tile = world.getTileData(position.getX(), position.getY(), position.getZ());
    return tile == null ? null : new TileEntity();
  }
}
