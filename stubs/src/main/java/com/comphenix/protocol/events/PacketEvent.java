// Stand-in for ProtocolLib (com.comphenix.protocol.events.PacketEvent): a packet on its way to (or from) a player; listeners may replace it.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.EventObject;

import org.bukkit.entity.Player;

/**
 * Unlike ProtocolLib's event, this one cannot be cancelled; a listener can only change or replace
 * the packet.
 */
public class PacketEvent extends EventObject {

  private PacketContainer packet;
  private final Player player;

  private PacketEvent(Object source, PacketContainer packet, Player player) {
    super(source);
    this.packet = packet;
    this.player = player;
  }

  public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
    return new PacketEvent(source, packet, recipient);
  }

  public PacketContainer getPacket() {
    return this.packet;
  }

  public void setPacket(PacketContainer packet) {
    this.packet = packet;
  }

  public PacketType getPacketType() {
    return this.packet.getType();
  }

  public Player getPlayer() {
    return this.player;
  }
}
