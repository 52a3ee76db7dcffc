// Stand-in for the Bukkit API (org.bukkit.plugin.PluginLoadOrder): when a plug-in is enabled.
package org.bukkit.plugin;

public enum PluginLoadOrder {
  STARTUP, POSTWORLD
}
