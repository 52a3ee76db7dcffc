/*
 * Computes the drops a block would give if broken with a given item. It casts the Bukkit world and
 * block state to their CraftBukkit forms and builds a loot context from the server world,
 * position, block data, tile entity and an NMS copy of the tool.
 */
package com.mibeto.advancedmachines.util.blockBreaking;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.v1_14_R1.BlockPosition;
import net.minecraft.server.v1_14_R1.IBlockData;
import net.minecraft.server.v1_14_R1.LootContextParameters;
import net.minecraft.server.v1_14_R1.LootTableInfo;
import net.minecraft.server.v1_14_R1.WorldServer;

import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class BlockBreak_1_14 implements BreakEvaluator {
  @Override
  public List<ItemStack> evaluate(World world, ItemStack breakItem, BlockState blockToBreak) {
    // These casts need CraftBukkit objects; any other World or BlockState implementation throws
    // ClassCastException.
    WorldServer ws = ((CraftWorld) world).getHandle();
    IBlockData data = ((CraftBlockState) blockToBreak).getHandle();
    BlockPosition position = (((CraftBlockState) blockToBreak).getBlock().getPosition());
    // Position and block state are required parameters, while the tile entity and tool are added
    // as optional ones.
    LootTableInfo.Builder info = new LootTableInfo.Builder(((CraftWorld) world).getHandle())
        .set(LootContextParameters.POSITION, position).set(LootContextParameters.BLOCK_STATE, data)
        .setOptional(LootContextParameters.BLOCK_ENTITY, ws.getTileEntity(position))
        .setOptional(LootContextParameters.TOOL, CraftItemStack.asNMSCopy(breakItem));
    // Roll the block's loot table with the given tool and convert the drops to Bukkit items
    return data.a(info).stream().map(CraftItemStack::asBukkitCopy).collect(Collectors.toList());
  }
}
