// Stand-in for the Bukkit API (org.bukkit.plugin.ServicesManager): services (like Vault's economy) that plug-ins provide.
package org.bukkit.plugin;

public interface ServicesManager {
  <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

  void unregisterAll(Plugin plugin);

  <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
