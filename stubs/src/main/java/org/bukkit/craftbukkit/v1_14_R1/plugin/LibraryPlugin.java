// Stand-in for the library plug-ins a server runs beside the plug-ins (ProtocolLib, Phoenix, Vault): always there and enabled, doing nothing themselves.
package org.bukkit.craftbukkit.v1_14_R1.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class LibraryPlugin implements Plugin {

  private final Server server;
  private final PluginDescriptionFile description;
  private final File dataFolder;
  private final Logger logger;

  public LibraryPlugin(Server server, String name, String version, File pluginsFolder) {
    this.server = server;
    this.description = new PluginDescriptionFile(name, version, LibraryPlugin.class.getName());
    this.dataFolder = new File(pluginsFolder, name);
    this.logger = ServerLogger.create(name);
  }

  public String getName() {
    return description.getName();
  }

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  /**
   * No resource is ever found and saveResource writes nothing, unlike JavaPlugin, which reads both
   * from the plug-in's jar.
   */
  public InputStream getResource(String filename) {
    return null;
  }

  public void saveResource(String resourcePath, boolean replace) {
  }

  public Server getServer() {
    return server;
  }

  public Logger getLogger() {
    return logger;
  }

  public boolean isEnabled() {
    return true;
  }

  public void onLoad() {
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}
