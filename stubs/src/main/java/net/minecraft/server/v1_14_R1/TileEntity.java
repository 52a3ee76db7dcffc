// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.TileEntity): marks that a block has a block entity; the loot roll reads nothing from it.
package net.minecraft.server.v1_14_R1;

public class TileEntity {
}
