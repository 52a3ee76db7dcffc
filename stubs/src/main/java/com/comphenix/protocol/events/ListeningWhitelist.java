// Stand-in for ProtocolLib (com.comphenix.protocol.events.ListeningWhitelist): the packet types a listener hears.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.HashSet;
import java.util.Set;

public class ListeningWhitelist {

  private final Set<PacketType> types;

  public ListeningWhitelist(Set<PacketType> types) {
    this.types = new HashSet<>(types);
  }

  public Set<PacketType> getTypes() {
    return this.types;
  }
}
