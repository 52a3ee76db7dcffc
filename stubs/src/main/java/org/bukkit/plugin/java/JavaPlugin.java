// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_14_R1.plugin.ServerLogger;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginBase;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin extends PluginBase {
  private boolean isEnabled;
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;
  private ClassLoader classLoader;
  private Logger logger;

  /**
   * Bukkit's constructor throws unless a plug-in class loader loaded the class; this one does
   * nothing, leaving all fields null until init.
   */
  public JavaPlugin() {
  }

  /** Stand-in hook called by the server's loader before onLoad. */
  public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
    this.classLoader = classLoader;
    this.logger = ServerLogger.create(description.getName());
  }

  @Override
  public final File getDataFolder() {
    return dataFolder;
  }

  @Override
  public final PluginDescriptionFile getDescription() {
    return description;
  }

  @Override
  public final Server getServer() {
    return server;
  }

  protected final ClassLoader getClassLoader() {
    return classLoader;
  }

  @Override
  public Logger getLogger() {
    return logger;
  }

  @Override
  public InputStream getResource(String filename) {
    ClassLoader loader = classLoader != null ? classLoader : getClass().getClassLoader();
    return loader.getResourceAsStream(filename);
  }

  @Override
  public void saveResource(String resourcePath, boolean replace) {
    resourcePath = resourcePath.replace('\\', '/');
    File outFile = new File(dataFolder, resourcePath);
    try (InputStream in = getResource(resourcePath)) {
      if (outFile.exists() && !replace) {
        logger.warning(outFile + " exists, not replaced");
        return;
      }
      outFile.getParentFile().mkdirs();
      // For a missing resource Bukkit throws IllegalArgumentException; here getResource gives null
      // and Files.copy throws NullPointerException.
      Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      logger.severe("Writing " + outFile + " failed: " + e);
    }
  }

  @Override
  public final boolean isEnabled() {
    return isEnabled;
  }

  /** Stand-in hook used by the server: enabling calls onEnable, disabling calls onDisable. */
  public final void setEnabled(boolean enabled) {
    if (isEnabled != enabled) {
      isEnabled = enabled;
      if (enabled) {
        onEnable();
      } else {
        onDisable();
      }
    }
  }

  @Override
  public void onLoad() {
  }

  @Override
  public void onEnable() {
  }

  @Override
  public void onDisable() {
  }

  @Override
  public String toString() {
    return description.getFullName();
  }

  /** The plug-in whose classes include the given class. */
  public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
    // Bukkit takes the plug-in from the class's plug-in loader; this stub scans for a shared
    // loader and prefers a matching main-class package.
    JavaPlugin byLoader = null;
    for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
      if (!(plugin instanceof JavaPlugin)) {
        continue;
      }
      JavaPlugin javaPlugin = (JavaPlugin) plugin;
      boolean sameLoader = javaPlugin.classLoader == clazz.getClassLoader() || javaPlugin.getClass().getClassLoader() == clazz.getClassLoader();
      if (!sameLoader) {
        continue;
      }
      String main = javaPlugin.getDescription().getMain();
      String pkg = main.contains(".") ? main.substring(0, main.lastIndexOf('.') + 1) : "";
      if (clazz.getName().startsWith(pkg)) {
        return javaPlugin;
      }
      if (byLoader == null) {
        byLoader = javaPlugin;
      }
    }
    if (byLoader == null) {
      throw new IllegalArgumentException(clazz + " is not provided by a plug-in");
    }
    return byLoader;
  }
}
