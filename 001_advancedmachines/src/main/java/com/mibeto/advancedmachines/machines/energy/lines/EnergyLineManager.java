/*
 * Keeps client-side energy line nodes and the links between them, and sends spawn and
 * attach-entity packets through ProtocolLib. Nodes are keyed by their packet entity id. Each link
 * is stored in both directions so either end finds its partner. A joining player gets every node
 * spread over several ticks, then all the links.
 */
package com.mibeto.advancedmachines.machines.energy.lines;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.utils.TaskManager;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class EnergyLineManager {

  private static final int NODES_PER_TICK = 5;

  private final Map<Integer, EnergyLineNode> energyLineNodeMap = new HashMap<>();
  /**
   * Symmetric map: a linked pair A, B has entries A to B and B to A, so each node has at most one
   * link.
   */
  private final Map<Integer, Integer> energyLineConnectionMap = new HashMap<>();
  private final ProtocolManager protocolManager;

  public EnergyLineManager() {
    this.protocolManager = ProtocolLibrary.getProtocolManager();
    // Constructing a manager also hooks it to player joins, so AdvancedMachines.get() must already
    // return the plugin.
    Bukkit.getPluginManager().registerEvents(new EnergyListener(this), AdvancedMachines.get());
  }

  public void init(Player player) {
    int counter = 0;
    Set<Integer> visited = new HashSet<>();
    for (EnergyLineNode node : this.energyLineNodeMap.values()) {
      Runnable runnable = () -> node.showTo(player);
      counter++;
      // counter is raised before use, so nodes 1 to 4 get delay 0 and nodes 5 to 9 get delay 1.
      // With 12 nodes the last batch runs at tick 2 and the links follow at tick 3.
      TaskManager.scheduleSyncDelayedTask(runnable, counter / NODES_PER_TICK);
    }

    // Connections are sent one tick after the last batch of nodes has been shown
    TaskManager.scheduleSyncDelayedTask(() -> {
      this.energyLineConnectionMap.forEach((sourceId, targetId) -> {
        if(visited.contains(sourceId)) {
          return;
        }
        // Marking the target makes the reverse entry of the same pair get skipped, so each link is
        // sent once.
        visited.add(targetId);
        showNodeConnection(player, sourceId, targetId);
      });
    }, (counter / NODES_PER_TICK) + 1);


  }

  public int createNode(Location location) {
    EnergyLineNode node = new EnergyLineNode(location);
    int nodeId = node.getEntityId();
    node.broadcastShow();
    this.energyLineNodeMap.put(node.getEntityId(), node);
    return nodeId;
  }

  public void removeNode(int nodeId) {
    EnergyLineNode node = this.energyLineNodeMap.remove(nodeId);
    if(node == null) {
      return;
    }
    node.broadcastHide();
    Integer connectionTarget = this.energyLineConnectionMap.remove(nodeId);
    if(connectionTarget == null) {
      return;
    }
    // The partner is removed too. Its own call stops early because this node is already gone from
    // the node map.
    removeNode(connectionTarget);
  }

  private void showNodeConnection(Player player, int idA, int idB) {
    PacketContainer leashPacket = new PacketContainer(PacketType.Play.Server.ATTACH_ENTITY);
    leashPacket.getIntegers().write(0, idA).write(1, idB);
    this.protocolManager.sendServerPacket(player, leashPacket);
  }

  private void broadcastConnection(int idA, int idB) {
    PacketContainer leashPacket = new PacketContainer(PacketType.Play.Server.ATTACH_ENTITY);
    leashPacket.getIntegers().write(0, idA).write(1, idB);
    this.protocolManager.broadcastServerPacket(leashPacket);
  }

  public void connectNodes(int idA, int idB) {
    // An unknown id yields null, so the precondition below throws IllegalArgumentException. The
    // boolean result is dropped here.
    connectNodes(this.energyLineNodeMap.get(idA), this.energyLineNodeMap.get(idB));
  }

  public boolean connectNodes(EnergyLineNode nodeA, EnergyLineNode nodeB) {
    Preconditions.checkArgument(nodeA != null && nodeB != null, "Cant pass null nodes.");
    final int idA = nodeA.getEntityId();
    final int idB = nodeB.getEntityId();
    // Refuses the link if either node is already linked.
    if(this.energyLineConnectionMap.containsKey(idB) || this.energyLineConnectionMap.containsKey(idA)) {
      return false;
    }
    this.energyLineConnectionMap.put(idA, idB);
    this.energyLineConnectionMap.put(idB, idA);
    broadcastConnection(idA, idB);
    return true;
  }

}
