// Stand-in for ProtocolLib (com.comphenix.protocol.PacketType): the packet types the plug-ins name, compared by identity.
package com.comphenix.protocol;

/**
 * Only seven of ProtocolLib's packet types exist in this stub, each made from just a name and a
 * server flag.
 */
public class PacketType {

  public static class Play {

    public static class Server {
      public static final PacketType SPAWN_ENTITY = new PacketType("SPAWN_ENTITY", true);
      public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA", true);
      public static final PacketType ATTACH_ENTITY = new PacketType("ATTACH_ENTITY", true);
      public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY", true);
      public static final PacketType SET_SLOT = new PacketType("SET_SLOT", true);
      public static final PacketType WINDOW_ITEMS = new PacketType("WINDOW_ITEMS", true);
    }

    public static class Client {
      public static final PacketType SET_CREATIVE_SLOT = new PacketType("SET_CREATIVE_SLOT", false);
    }
  }

  private final String name;
  private final boolean server;

  private PacketType(String name, boolean server) {
    this.name = name;
    this.server = server;
  }

  public String name() {
    return this.name;
  }

  public boolean isServer() {
    return this.server;
  }

  @Override
  public String toString() {
    return this.name;
  }
}
