// Stand-in for ProtocolLib (com.comphenix.protocol.events.PacketAdapter): a packet listener for the given types; server types are heard when sent, client types when received.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

  protected Plugin plugin;
  protected ListeningWhitelist sendingWhitelist;
  protected ListeningWhitelist receivingWhitelist;

  public PacketAdapter(Plugin plugin, PacketType... types) {
    this.plugin = plugin;
    Set<PacketType> sending = new HashSet<>();
    Set<PacketType> receiving = new HashSet<>();
    for (PacketType type : types) {
      (type.isServer() ? sending : receiving).add(type);
    }
    this.sendingWhitelist = new ListeningWhitelist(ListenerPriority.NORMAL, sending);
    this.receivingWhitelist = new ListeningWhitelist(ListenerPriority.NORMAL, receiving);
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
  public ListeningWhitelist getReceivingWhitelist() {
    return this.receivingWhitelist;
  }

  @Override
  public Plugin getPlugin() {
    return this.plugin;
  }
}
