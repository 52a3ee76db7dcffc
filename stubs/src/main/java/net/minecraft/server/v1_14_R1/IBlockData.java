// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.IBlockData): a block state; its loot roll is plain.
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;

public class IBlockData {
  private final CraftBlockData data;

  public IBlockData(CraftBlockData data) {
    this.data = data;
  }

  /** Rolls the block's drops: a block drops one item of its own material (crops their produce). */
  public List<ItemStack> a(LootTableInfo.Builder builder) {
    ItemStack tool = builder.get(LootContextParameters.TOOL);
    List<ItemStack> drops = new ArrayList<>();
    for (org.bukkit.inventory.ItemStack drop : data.getDrops(tool == null ? null : tool.getBukkitStack())) {
      drops.add(new ItemStack(drop));
    }
    return drops;
  }
}
