// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): the loaded plug-ins and event dispatch.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
  Plugin getPlugin(String name);

  Plugin[] getPlugins();

  void enablePlugin(Plugin plugin);

  void disablePlugin(Plugin plugin);

  void callEvent(Event event) throws IllegalStateException;

  void registerEvents(Listener listener, Plugin plugin);
}
