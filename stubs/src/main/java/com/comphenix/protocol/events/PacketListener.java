// Stand-in for ProtocolLib (com.comphenix.protocol.events.PacketListener): a listener for outgoing and incoming packets.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

public interface PacketListener {

  void onPacketSending(PacketEvent event);

  void onPacketReceiving(PacketEvent event);

  ListeningWhitelist getSendingWhitelist();

  Plugin getPlugin();
}
