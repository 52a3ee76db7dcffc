/*
 * Represents one fake slime entity that exists only on clients and is identified by a random
 * entity id. Spawn, metadata and destroy packets are built once in the constructor and reused for
 * every broadcast or single-player send. Showing always sends spawn and then metadata, so the
 * metadata has an entity to apply to.
 */
package com.mibeto.advancedmachines.machines.energy.lines;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataValue;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class EnergyLineNode {

  public EnergyLineNode(Location location) {
    // This id is also the key EnergyLineManager uses for the node and the value it writes into
    // attach packets.
    this.entityId = ThreadLocalRandom.current().nextInt();
    this.location = location;
    this.protocolManager = ProtocolLibrary.getProtocolManager();
    // Runs after the field initializers, so the packet containers declared below already exist
    // here.
    preparePackets();
  }

  private final int entityId;
  private final Location location;
  private final ProtocolManager protocolManager;

  private final PacketContainer showPacket = new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY);
  private final PacketContainer hidePacket = new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY);
  private final PacketContainer metaPacket = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);

  private void preparePackets() {
    prepareSpawnPacket();
    prepareHidePacket();
    prepareMetaPacket();
  }

  private void prepareSpawnPacket() {
    this.showPacket.getIntegers().write(0, this.entityId);
    this.showPacket.getEntityTypeModifier().write(0, EntityType.SLIME);
    this.showPacket.getUUIDs().write(0, UUID.randomUUID());
    // Coordinates are read from the location when the node is built, so later changes to that
    // Location do not reach the packet.
    this.showPacket.getDoubles().write(0, location.getX()).write(1, location.getY()).write(2, location.getZ());
  }

  private void prepareHidePacket() {
    // The destroy packet lists only this node's id.
    this.hidePacket.getIntLists().write(0, IntList.of(this.entityId));
  }

  private void prepareMetaPacket() {
    this.metaPacket.getIntegers().write(0, this.entityId);
    WrappedDataWatcher.Serializer byteSerializer = WrappedDataWatcher.Registry.get(Byte.class);
    WrappedDataWatcher.Serializer boolSerializer = WrappedDataWatcher.Registry.get(Boolean.class);
    WrappedDataWatcher.Serializer intSerializer = WrappedDataWatcher.Registry.get(Integer.class);

    List<WrappedDataValue> dataValues = new ArrayList<>();

    // Values go to the metadata indexes their variable names label: flags at 0, name visibility at
    // 3, gravity at 5 and slime size at 16.
    Byte entityFlags = (byte) 0x20;
    dataValues.add(new WrappedDataValue(0, byteSerializer, entityFlags));

    Boolean nameVisible = false;
    dataValues.add(new WrappedDataValue(3, boolSerializer, nameVisible));

    Boolean hasNoGravity = true;
    dataValues.add(new WrappedDataValue(5, boolSerializer, hasNoGravity));

    Integer slimeSize = 1;
    dataValues.add(new WrappedDataValue(16, intSerializer, slimeSize));

    // All four values travel in one metadata packet, sent right after the spawn packet.
    this.metaPacket.getDataValueCollectionModifier().write(0, dataValues);
  }

  public void broadcastShow() {
    this.protocolManager.broadcastServerPacket(this.showPacket);
    this.protocolManager.broadcastServerPacket(this.metaPacket);
  }

  public void showTo(Player player) {
    sendPacketHandled(player, this.showPacket);
    sendPacketHandled(player, this.metaPacket);
  }

  public void broadcastHide() {
    this.protocolManager.broadcastServerPacket(this.hidePacket);
  }

  public void hideFrom(Player player) {
    sendPacketHandled(player, this.hidePacket);
  }

  private void sendPacketHandled(Player player, PacketContainer packetContainer) {
    protocolManager.sendServerPacket(player, packetContainer);
  }

  public int getEntityId() {
    return this.entityId;
  }

}
