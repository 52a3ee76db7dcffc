// Stand-in for ProtocolLib (the ProtocolManager implementation): runs outgoing packet listeners and keeps each player's delivered packets.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class StandInProtocolManager implements ProtocolManager {

  private final Server server;
  private final List<PacketListener> listeners = new ArrayList<>();
  private final Map<UUID, List<PacketContainer>> sentPackets = new HashMap<>();

  StandInProtocolManager(Server server) {
    this.server = server;
  }

  Server getServer() {
    return this.server;
  }

  @Override
  public void sendServerPacket(Player receiver, PacketContainer packet) {
    PacketEvent event = runSendingListeners(receiver, packet);
    this.sentPackets.computeIfAbsent(receiver.getUniqueId(), id -> new ArrayList<>()).add(event.getPacket());
  }

  @Override
  public void broadcastServerPacket(PacketContainer packet) {
    for (Player player : new ArrayList<>(this.server.getOnlinePlayers())) {
      sendServerPacket(player, packet);
    }
  }

  @Override
  public void addPacketListener(PacketListener listener) {
    this.listeners.add(listener);
  }

  @Override
  public void removePacketListeners(Plugin plugin) {
    this.listeners.removeIf(listener -> listener.getPlugin() == plugin);
  }

  /** Stand-in hook: the packets delivered to this player, oldest first. */
  public List<PacketContainer> getSentPackets(Player player) {
    return new ArrayList<>(this.sentPackets.getOrDefault(player.getUniqueId(), new ArrayList<>()));
  }

  /** Stand-in hook: forgets the packets delivered to this player. */
  public void clearSentPackets(Player player) {
    this.sentPackets.remove(player.getUniqueId());
  }

  /**
   * Stand-in hook: the item the player's client shows in a slot of its own inventory. Builds the SET_SLOT
   * packet the server would send for it (with a copy of the item), runs the outgoing listeners and records
   * nothing. An empty slot (null) stays empty.
   */
  public ItemStack clientView(Player player, int slot, ItemStack item) {
    if (item == null) {
      return null;
    }
    PacketContainer packet = new PacketContainer(PacketType.Play.Server.SET_SLOT);
    packet.getIntegers().write(2, slot);
    packet.getItemModifier().write(0, item.clone());
    PacketEvent event = runSendingListeners(player, packet);
    return event.getPacket().getItemModifier().read(0);
  }

  private PacketEvent runSendingListeners(Player receiver, PacketContainer packet) {
    PacketEvent event = PacketEvent.fromServer(this, packet, receiver);
    for (PacketListener listener : new ArrayList<>(this.listeners)) {
      // A disabled plug-in's listeners no longer run (ProtocolLib drops them when their plug-in disables).
      if (!listener.getPlugin().isEnabled() || !listener.getSendingWhitelist().getTypes().contains(event.getPacketType())) {
        continue;
      }
      try {
        listener.onPacketSending(event);
      } catch (RuntimeException e) {
        System.out.println("[ProtocolLib] Unhandled exception in " + listener.getPlugin().getName()
            + "'s packet listener for " + event.getPacketType());
        e.printStackTrace(System.out);
      }
    }
    return event;
  }
}
