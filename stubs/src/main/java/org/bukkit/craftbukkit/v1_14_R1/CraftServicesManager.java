// Stand-in for the server's services manager (Bukkit's SimpleServicesManager): providers per service class, highest priority first.
package org.bukkit.craftbukkit.v1_14_R1;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

/**
 * Providers are re-sorted highest priority first on each register; getRegistration returns the
 * first for exactly that class, or null.
 */
public class CraftServicesManager implements ServicesManager {

  private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

  public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
    providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    providers.sort(Comparator.comparingInt((RegisteredServiceProvider<?> p) -> p.getPriority().ordinal()).reversed());
  }

  public void unregisterAll(Plugin plugin) {
    providers.removeIf(p -> p.getPlugin() == plugin);
  }

  @SuppressWarnings("unchecked")
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
    for (RegisteredServiceProvider<?> p : providers) {
      if (p.getService() == service) {
        return (RegisteredServiceProvider<T>) p;
      }
    }
    return null;
  }
}
