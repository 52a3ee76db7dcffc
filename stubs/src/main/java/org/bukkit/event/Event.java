// Stand-in for the Bukkit API (org.bukkit.event.Event): the base of all events.
package org.bukkit.event;

public abstract class Event {
  public abstract HandlerList getHandlers();

  /** The outcome of an interaction-type event. */
  public enum Result {
    DENY, DEFAULT, ALLOW
  }
}
