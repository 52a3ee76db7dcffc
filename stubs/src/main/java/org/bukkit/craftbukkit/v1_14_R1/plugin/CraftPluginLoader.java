// Stand-in for the server's plug-in loader (Bukkit's JavaPluginLoader): plugin.yml, one class loader per plug-in, dependency checks, onLoad.
package org.bukkit.craftbukkit.v1_14_R1.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftPluginLoader {

  /**
   * Takes the plug-in's own classes from its file first, so that each server start gets them (and their statics)
   * fresh, as a new server process would, even when a test's class path holds them too.
   */
  private static final class PluginClassLoader extends URLClassLoader {
    PluginClassLoader(URL file) {
      super(new URL[] {file}, CraftServer.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      synchronized (getClassLoadingLock(name)) {
        Class<?> found = findLoadedClass(name);
        if (found == null && findResource(name.replace('.', '/') + ".class") != null) {
          found = findClass(name);
        }
        if (found == null) {
          return super.loadClass(name, resolve);
        }
        if (resolve) {
          resolveClass(found);
        }
        return found;
      }
    }
  }

  private static final class Candidate {
    final File file;
    final PluginDescriptionFile description;

    Candidate(File file, PluginDescriptionFile description) {
      this.file = file;
      this.description = description;
    }
  }

  private final CraftServer server;
  private final File pluginsFolder;

  public CraftPluginLoader(CraftServer server, File pluginsFolder) {
    this.server = server;
    this.pluginsFolder = pluginsFolder;
  }

  private static PluginDescriptionFile readDescription(File file) throws Exception {
    // A folder holding plugin.yml is accepted as a plug-in here; Bukkit's Java plug-in loader
    // takes only .jar files.
    if (file.isDirectory()) {
      File yml = new File(file, "plugin.yml");
      if (!yml.isFile()) {
        throw new IllegalArgumentException("plugin.yml not found");
      }
      try (InputStream in = new FileInputStream(yml)) {
        return new PluginDescriptionFile(in);
      }
    }
    if (!file.isFile()) {
      throw new IllegalArgumentException("no such file");
    }
    try (JarFile jar = new JarFile(file)) {
      JarEntry entry = jar.getJarEntry("plugin.yml");
      if (entry == null) {
        throw new IllegalArgumentException("plugin.yml not found");
      }
      try (InputStream in = jar.getInputStream(entry)) {
        return new PluginDescriptionFile(in);
      }
    }
  }

  /** Loads the plug-ins from jars or folders: each gets its class loader, instance and onLoad call; refused ones are reported and skipped. */
  public List<JavaPlugin> loadPlugins(List<File> files) {
    CraftPluginManager manager = server.getPluginManager();
    Map<String, Candidate> candidates = new LinkedHashMap<>();
    for (File file : files) {
      PluginDescriptionFile description;
      try {
        description = readDescription(file);
      } catch (Throwable t) {
        System.out.println("[Server] Not loading " + file + ": " + (t.getMessage() == null ? t : t.getMessage()));
        continue;
      }
      String key = description.getName().toLowerCase();
      if (manager.getPlugin(key) != null || candidates.containsKey(key)) {
        System.out.println("[Server] Not loading " + file + ": a plugin named " + description.getName() + " is already loaded");
        continue;
      }
      candidates.put(key, new Candidate(file, description));
    }

    boolean removed = true;
    while (removed) {
      removed = false;
      for (Candidate c : new ArrayList<>(candidates.values())) {
        for (String dependency : c.description.getDepend()) {
          if (manager.getPlugin(dependency) == null && !candidates.containsKey(dependency.toLowerCase())) {
            System.out.println("[Server] Not loading " + c.file + ": it depends on " + dependency + ", which is missing");
            candidates.remove(c.description.getName().toLowerCase());
            removed = true;
            break;
          }
        }
      }
    }

    List<Candidate> ordered = new ArrayList<>();
    for (Candidate c : candidates.values()) {
      order(c, candidates, ordered, new ArrayList<>());
    }

    List<JavaPlugin> loaded = new ArrayList<>();
    for (Candidate c : ordered) {
      JavaPlugin plugin = instantiate(c);
      if (plugin == null) {
        continue;
      }
      manager.addPlugin(plugin);
      loaded.add(plugin);
      System.out.println("[Server] Loading " + c.description.getName() + " v" + c.description.getVersion());
      try {
        // onLoad runs right after each plug-in is created, so it runs before later plug-ins in the
        // order exist; CraftServer instead creates every plug-in first and then calls onLoad on
        // each.
        plugin.onLoad();
      } catch (Throwable t) {
        System.out.println("[Server] " + c.description.getName() + " failed in onLoad: " + t);
        t.printStackTrace(System.out);
      }
    }
    return loaded;
  }

  /**
   * A dependency cycle is cut where the walk meets a plug-in it is still visiting, so every
   * plug-in in the cycle still loads; Bukkit's plug-in manager reports plug-ins in a hard
   * dependency cycle as not loadable.
   */
  private static void order(Candidate c, Map<String, Candidate> all, List<Candidate> ordered, List<Candidate> visiting) {
    if (ordered.contains(c) || visiting.contains(c)) {
      return;
    }
    visiting.add(c);
    // Only depend and softdepend set the order here; a plugin.yml loadbefore list is never read,
    // while Bukkit also orders plug-ins by it.
    List<String> before = new ArrayList<>(c.description.getDepend());
    before.addAll(c.description.getSoftDepend());
    for (String name : before) {
      Candidate dependency = all.get(name.toLowerCase());
      if (dependency != null) {
        order(dependency, all, ordered, visiting);
      }
    }
    ordered.add(c);
  }

  private JavaPlugin instantiate(Candidate c) {
    PluginDescriptionFile description = c.description;
    try {
      URLClassLoader loader = new PluginClassLoader(c.file.getAbsoluteFile().toURI().toURL());
      Class<?> main;
      try {
        main = Class.forName(description.getMain(), true, loader);
      } catch (ClassNotFoundException e) {
        System.out.println("[Server] Not loading " + c.file + ": no class " + description.getMain());
        return null;
      }
      if (!JavaPlugin.class.isAssignableFrom(main)) {
        System.out.println("[Server] Not loading " + c.file + ": " + description.getMain() + " is not a JavaPlugin");
        return null;
      }
      JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
      plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
      return plugin;
    } catch (Throwable t) {
      Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
      System.out.println("[Server] Not loading " + c.file + ": " + cause);
      cause.printStackTrace(System.out);
      return null;
    }
  }
}
