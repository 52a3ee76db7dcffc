// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityExplodeEvent): an entity (or nothing) explodes.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityExplodeEvent extends EntityEvent implements Cancellable {
  private static final HandlerList handlers = new HandlerList();
  private boolean cancel;
  private final Location location;
  private final List<Block> blocks;

  /**
   * yield is dropped here, while the real event keeps it for getYield and setYield.
   */
  public EntityExplodeEvent(Entity what, Location location, List<Block> blocks, float yield) {
    super(what);
    this.location = location;
    this.blocks = blocks;
  }

  public List<Block> blockList() {
    return blocks;
  }

  public Location getLocation() {
    return location.clone();
  }

  @Override
  public boolean isCancelled() {
    return cancel;
  }

  @Override
  public void setCancelled(boolean cancel) {
    this.cancel = cancel;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
