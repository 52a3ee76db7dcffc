// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.LootContextParameters): the loot keys a block drop roll reads.
package net.minecraft.server.v1_14_R1;

public class LootContextParameters {
  public static final LootContextParameter<BlockPosition> POSITION = new LootContextParameter<>("position");
  public static final LootContextParameter<IBlockData> BLOCK_STATE = new LootContextParameter<>("block_state");
  public static final LootContextParameter<TileEntity> BLOCK_ENTITY = new LootContextParameter<>("block_entity");
  public static final LootContextParameter<ItemStack> TOOL = new LootContextParameter<>("tool");
}
