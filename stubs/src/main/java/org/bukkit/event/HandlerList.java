// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): kept minimal; the server's plugin manager keeps the handlers.
package org.bukkit.event;

public class HandlerList {
  public HandlerList() {
  }
}
