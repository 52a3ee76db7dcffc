// Stand-in for the Bukkit API (org.bukkit.event.world.ChunkUnloadEvent): a chunk is unloaded.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.HandlerList;

public class ChunkUnloadEvent extends ChunkEvent {
  private static final HandlerList handlers = new HandlerList();

  public ChunkUnloadEvent(Chunk chunk) {
    super(chunk);
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
