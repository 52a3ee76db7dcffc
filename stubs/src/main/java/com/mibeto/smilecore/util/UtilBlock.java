// Stand-in for the smilecore helper library (com.mibeto.smilecore.util.UtilBlock): only the members 001 calls.
package com.mibeto.smilecore.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataValue;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import it.unimi.dsi.fastutil.ints.IntList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class UtilBlock {

  /** Ids of client-only entities, far above the ids of the server's own entities. */
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1_500_000_000);

  private UtilBlock() {
  }

  /**
   * Shows the player a glowing, invisible block-sized slime at the block for the given seconds, through
   * packets only. The glow colour would need a scoreboard team packet; it is left at the client's default.
   */
  public static void sendGlowingBlock(Player player, Block block, int seconds, ChatColor color) {
    ProtocolManager manager = ProtocolLibrary.getProtocolManager();
    int entityId = NEXT_ID.getAndIncrement();

    PacketContainer spawn = new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY);
    spawn.getIntegers().write(0, entityId);
    spawn.getEntityTypeModifier().write(0, EntityType.SLIME);
    spawn.getUUIDs().write(0, UUID.randomUUID());
    spawn.getDoubles().write(0, block.getX() + 0.5).write(1, (double) block.getY()).write(2, block.getZ() + 0.5);

    PacketContainer meta = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
    meta.getIntegers().write(0, entityId);
    meta.getDataValueCollectionModifier().write(0, List.of(
        new WrappedDataValue(0, WrappedDataWatcher.Registry.get(Byte.class), (byte) (0x20 | 0x40)), // invisible, glowing
        new WrappedDataValue(5, WrappedDataWatcher.Registry.get(Boolean.class), true),               // no gravity
        new WrappedDataValue(16, WrappedDataWatcher.Registry.get(Integer.class), 2)));               // slime size: one block

    PacketContainer destroy = new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY);
    destroy.getIntLists().write(0, IntList.of(entityId));

    manager.sendServerPacket(player, spawn);
    manager.sendServerPacket(player, meta);
    Bukkit.getScheduler().runTaskLater(Bukkit.getPluginManager().getPlugin("ProtocolLib"),
        () -> manager.sendServerPacket(player, destroy), seconds * 20L);
  }
}
