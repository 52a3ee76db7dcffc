// Stand-in for ProtocolLib (com.comphenix.protocol.events.ListeningWhitelist): the packet types a listener hears, at a priority.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.HashSet;
import java.util.Set;

public class ListeningWhitelist {

  private final ListenerPriority priority;
  private final Set<PacketType> types;

  public ListeningWhitelist(ListenerPriority priority, Set<PacketType> types) {
    this.priority = priority;
    this.types = new HashSet<>(types);
  }

  public ListenerPriority getPriority() {
    return this.priority;
  }

  public Set<PacketType> getTypes() {
    return this.types;
  }
}
