// Stand-in for ProtocolLib (com.comphenix.protocol.ProtocolManager): sends packets to players and holds packet listeners.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface ProtocolManager {

  void sendServerPacket(Player receiver, PacketContainer packet);

  void broadcastServerPacket(PacketContainer packet);

  void addPacketListener(PacketListener listener);

  void removePacketListeners(Plugin plugin);
}
