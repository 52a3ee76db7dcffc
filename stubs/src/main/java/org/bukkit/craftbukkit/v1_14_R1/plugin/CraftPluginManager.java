// Stand-in for the server's plug-in manager (Bukkit's SimplePluginManager): plug-in registry, @EventHandler listeners, event dispatch by priority.
package org.bukkit.craftbukkit.v1_14_R1.plugin;

import com.comphenix.protocol.ProtocolLibrary;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftPluginManager implements PluginManager {

  /** One @EventHandler method of a registered listener. */
  private static final class Handler {
    final Plugin plugin;
    final Listener listener;
    final Method method;
    final Class<?> eventType;
    final EventPriority priority;
    final boolean ignoreCancelled;

    Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
      this.plugin = plugin;
      this.listener = listener;
      this.method = method;
      this.eventType = method.getParameterTypes()[0];
      this.priority = annotation.priority();
      this.ignoreCancelled = annotation.ignoreCancelled();
    }
  }

  private final CraftServer server;
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();
  private final List<Handler> handlers = new ArrayList<>();

  public CraftPluginManager(CraftServer server) {
    this.server = server;
  }

  /** Adds a loaded plug-in under its name; false when that name is taken. */
  public boolean addPlugin(Plugin plugin) {
    if (plugins.containsKey(plugin.getName().toLowerCase())) {
      return false;
    }
    plugins.put(plugin.getName().toLowerCase(), plugin);
    return true;
  }

  public void removePlugin(Plugin plugin) {
    plugins.values().remove(plugin);
  }

  public Plugin getPlugin(String name) {
    return name == null ? null : plugins.get(name.toLowerCase());
  }

  public Plugin[] getPlugins() {
    return plugins.values().toArray(new Plugin[0]);
  }

  public void enablePlugin(Plugin plugin) {
    if (plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
      return;
    }
    System.out.println("[Server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
    try {
      ((JavaPlugin) plugin).setEnabled(true);
    } catch (Throwable t) {
      System.out.println("[Server] " + plugin.getName() + " failed to enable: " + t);
      t.printStackTrace(System.out);
    }
  }

  public void disablePlugin(Plugin plugin) {
    if (plugin.isEnabled() && plugin instanceof JavaPlugin) {
      System.out.println("[Server] Disabling " + plugin.getName());
      try {
        ((JavaPlugin) plugin).setEnabled(false);
      } catch (Throwable t) {
        System.out.println("[Server] " + plugin.getName() + " failed to disable: " + t);
        t.printStackTrace(System.out);
      }
    }
    handlers.removeIf(h -> h.plugin == plugin);
    ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
    server.getScheduler().cancelTasks(plugin);
    server.getServicesManager().unregisterAll(plugin);
  }

  public void disablePlugins() {
    List<Plugin> all = new ArrayList<>(plugins.values());
    for (int i = all.size() - 1; i >= 0; i--) {
      if (all.get(i) instanceof JavaPlugin) {
        disablePlugin(all.get(i));
      }
    }
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    // A listener is registered even for a plug-in that is not enabled, where Bukkit throws
    // IllegalPluginAccessException.
    Set<Method> methods = new LinkedHashSet<>();
    for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        methods.add(m);
      }
    }
    for (Method m : listener.getClass().getMethods()) {
      methods.add(m);
    }
    for (Method m : methods) {
      EventHandler annotation = m.getAnnotation(EventHandler.class);
      if (annotation == null || m.isBridge() || m.isSynthetic()) {
        continue;
      }
      m.setAccessible(true);
      // The parameters are not checked here: Bukkit skips and logs an @EventHandler method that
      // does not take exactly one Event, while here its first parameter type is taken as is, and a
      // method with none fails with an exception.
      handlers.add(new Handler(plugin, listener, m, annotation));
    }
  }

  public void callEvent(Event event) {
    List<Handler> matching = new ArrayList<>();
    for (Handler h : handlers) {
      // Any handler whose parameter type is a supertype of the event gets it, while Bukkit
      // delivers an event only through the handler list its handler was registered with.
      if (h.eventType.isAssignableFrom(event.getClass())) {
        matching.add(h);
      }
    }
    matching.sort(Comparator.comparingInt(h -> h.priority.ordinal()));
    for (Handler h : matching) {
      if (!h.plugin.isEnabled()) {
        continue;
      }
      if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
        continue;
      }
      try {
        h.method.invoke(h.listener, event);
      } catch (InvocationTargetException e) {
        System.out.println("[Server] " + h.plugin.getName() + "'s handler of " + event.getClass().getSimpleName() + " failed:");
        e.getCause().printStackTrace(System.out);
      } catch (IllegalAccessException e) {
        System.out.println("[Server] " + h.plugin.getName() + "'s handler of " + event.getClass().getSimpleName() + " failed:");
        e.printStackTrace(System.out);
      }
    }
  }
}
