// Stand-in for ProtocolLib (com.comphenix.protocol.ProtocolLibrary): the protocol manager of the current server.
package com.comphenix.protocol;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public final class ProtocolLibrary {

  private static StandInProtocolManager manager;

  private ProtocolLibrary() {
  }

  public static synchronized ProtocolManager getProtocolManager() {
    Server server = Bukkit.getServer();
    // One manager per server instance: a new server starts with no listeners and no sent packets.
    if (manager == null || manager.getServer() != server) {
      manager = new StandInProtocolManager(server);
    }
    return manager;
  }
}
