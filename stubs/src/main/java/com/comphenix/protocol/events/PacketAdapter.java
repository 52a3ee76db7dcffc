// Stand-in for ProtocolLib (com.comphenix.protocol.events.PacketAdapter): a packet listener for the given types; server types are heard when sent (no client packets come in here).
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

  protected Plugin plugin;
  protected ListeningWhitelist sendingWhitelist;

  public PacketAdapter(Plugin plugin, PacketType... types) {
    this.plugin = plugin;
    Set<PacketType> sending = new HashSet<>();
    for (PacketType type : types) {
      if (type.isServer()) {
        sending.add(type);
      }
    }
    this.sendingWhitelist = new ListeningWhitelist(sending);
  }

  @Override
  public void onPacketSending(PacketEvent event) {
  }

  @Override
  public void onPacketReceiving(PacketEvent event) {
  }

  @Override
  public ListeningWhitelist getSendingWhitelist() {
    return this.sendingWhitelist;
  }

  @Override
  public Plugin getPlugin() {
    return this.plugin;
  }
}
