// Stand-in for the Minecraft server as Bukkit sees it (CraftBukkit's CraftServer): starts plug-ins, world and Steve, runs console lines, stops.
package org.bukkit.craftbukkit.v1_14_R1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_14_R1.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryAnvil;
import org.bukkit.craftbukkit.v1_14_R1.inventory.RecipeStore;
import org.bukkit.craftbukkit.v1_14_R1.plugin.CraftPluginLoader;
import org.bukkit.craftbukkit.v1_14_R1.plugin.CraftPluginManager;
import org.bukkit.craftbukkit.v1_14_R1.plugin.LibraryPlugin;
import org.bukkit.craftbukkit.v1_14_R1.plugin.ServerLogger;
import org.bukkit.craftbukkit.v1_14_R1.profile.CraftPlayerProfile;
import org.bukkit.craftbukkit.v1_14_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginLoadOrder;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerProfile;

/**
 * Boots in a fixed order: first the library plug-ins ProtocolLib, Phoenix and Vault, with the
 * in-memory economy registered under Vault; then the given plug-ins load and those marked STARTUP
 * enable; then the world reads world.dat and fires its load events; then POSTWORLD plug-ins enable
 * and Steve, the only player, joins. start, run and stop copy System.out into a buffer while they
 * work and return that text. Anything thrown is printed into that text instead of reaching the
 * caller.
 */
public class CraftServer implements Server {

  private final File folder;
  private final File pluginsFolder;
  private final Logger logger = ServerLogger.create("Server");
  private final CraftPluginManager pluginManager = new CraftPluginManager(this);
  private final CraftScheduler scheduler = new CraftScheduler();
  private final CraftServicesManager servicesManager = new CraftServicesManager();
  private final SimpleCommandMap commandMap = new SimpleCommandMap();
  private final CraftConsoleCommandSender consoleSender = new CraftConsoleCommandSender();
  private final RecipeStore recipes = new RecipeStore();
  private final CraftEconomy economy = new CraftEconomy();
  private final List<World> worlds = new ArrayList<>();
  private final List<JavaPlugin> loadedPlugins = new ArrayList<>();
  private List<File> pluginFiles;
  private final Console console = new Console(this);
  private CraftWorld world;
  private CraftPlayer steve;
  private String startOutput = "";
  private boolean stopped;

  private CraftServer(File folder) {
    this.folder = folder;
    this.pluginsFolder = new File(folder, "plugins");
  }

  /** Starts a server in the folder with the plug-ins (jars, or folders holding plugin.yml); it becomes Bukkit's server. */
  public static CraftServer start(File folder, List<File> plugins) {
    CraftServer server = new CraftServer(folder.getAbsoluteFile());
    Bukkit.setServer(server);
    server.startOutput = capture(() -> server.boot(plugins));
    return server;
  }

  private void boot(List<File> plugins) {
    System.out.println("[Server] Starting the stand-in server for " + getBukkitVersion() + " in " + folder);
    pluginsFolder.mkdirs();
    writeBStatsConfig();
    for (String library : new String[] {"ProtocolLib", "Phoenix", "Vault"}) {
      pluginManager.addPlugin(new LibraryPlugin(this, library, "stand-in", pluginsFolder));
    }
    servicesManager.register(Economy.class, economy, pluginManager.getPlugin("Vault"), ServicePriority.Normal);

    pluginFiles = plugins;
    loadedPlugins.addAll(new CraftPluginLoader(this, pluginsFolder).loadPlugins(plugins));
    enablePlugins(PluginLoadOrder.STARTUP);
    System.out.println("[Server] Preparing level \"world\"");
    world = new CraftWorld(this, "world", new File(folder, "world"));
    world.load();
    worlds.add(world);
    world.fireLoadEvents();
    enablePlugins(PluginLoadOrder.POSTWORLD);
    steve = new CraftPlayer(this, world, new Location(world, 0.5, 65, 0.5), "Steve");
    System.out.println("[Server] Done");
    join();
  }

  private void writeBStatsConfig() {
    File config = new File(pluginsFolder, "bStats/config.yml");
    config.getParentFile().mkdirs();
    String text = "# bStats collects some basic information for plugin authors; it cannot reach its servers from here.\n"
        + "enabled: false\n"
        + "serverUuid: " + UUID.randomUUID() + "\n"
        + "logFailedRequests: false\n"
        + "logSentData: false\n"
        + "logResponseStatusText: false\n";
    try {
      Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      System.out.println("[Server] Could not write " + config + ": " + e);
    }
  }

  /** Steve joins: he is in the world and the plug-ins hear PlayerJoinEvent. */
  void join() {
    steve.setOnline(true);
    world.addEntity(steve);
    PlayerJoinEvent event = new PlayerJoinEvent(steve, steve.getName() + " joined the game");
    pluginManager.callEvent(event);
    System.out.println("[Server] " + steve.getName() + " joined the game");
  }

  /** Steve quits: his window closes, the plug-ins hear PlayerQuitEvent, he leaves the world. */
  void quit() {
    if (steve.hasWindowOpen()) {
      steve.closeInventory();
    }
    PlayerQuitEvent event = new PlayerQuitEvent(steve, steve.getName() + " left the game");
    pluginManager.callEvent(event);
    world.removeEntity(steve);
    steve.setOnline(false);
    System.out.println("[Server] " + steve.getName() + " left the game");
  }

  private void enablePlugins(PluginLoadOrder type) {
    for (JavaPlugin plugin : loadedPlugins) {
      if (plugin.getDescription().getLoad() == type) {
        pluginManager.enablePlugin(plugin);
      }
    }
  }

  /** Disables and drops every plug-in loaded from a jar or folder and their commands, then loads and enables them anew (the library plug-ins stay). */
  void reload() {
    pluginManager.disablePlugins();
    loadedPlugins.forEach(pluginManager::removePlugin);
    loadedPlugins.clear();
    commandMap.clearCommands();
    loadedPlugins.addAll(new CraftPluginLoader(this, pluginsFolder).loadPlugins(pluginFiles));
    enablePlugins(PluginLoadOrder.STARTUP);
    enablePlugins(PluginLoadOrder.POSTWORLD);
    System.out.println("[Server] Reload complete.");
  }

  /** Runs one console line (see Console) and returns everything printed while it ran; it is echoed to stdout too. */
  public String run(String consoleLine) {
    return capture(() -> console.execute(consoleLine));
  }

  /** What was printed while the server started. */
  public String getStartOutput() {
    return startOutput;
  }

  /** Disables the plug-ins, then saves the world; returns what was printed. A second call does nothing. */
  public String stop() {
    if (stopped) {
      return "";
    }
    stopped = true;
    return capture(() -> {
      System.out.println("[Server] Stopping the server");
      pluginManager.disablePlugins();
      for (World w : worlds) {
        ((CraftWorld) w).save();
      }
      System.out.println("[Server] Saved the world");
    });
  }

  public boolean isStopped() {
    return stopped;
  }

  private static String capture(Runnable action) {
    PrintStream original = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream tee = new PrintStream(new OutputStream() {
      @Override
      public void write(int b) {
        original.write(b);
        buffer.write(b);
      }

      @Override
      public void write(byte[] b, int off, int len) {
        original.write(b, off, len);
        buffer.write(b, off, len);
      }

      @Override
      public void flush() {
        original.flush();
      }
    }, true, StandardCharsets.UTF_8);
    System.setOut(tee);
    try {
      action.run();
    } catch (Throwable t) {
      t.printStackTrace(System.out);
    } finally {
      tee.flush();
      System.setOut(original);
    }
    return buffer.toString(StandardCharsets.UTF_8);
  }

  public CraftPlayer getSteve() {
    return steve;
  }

  public CraftWorld getWorld() {
    return world;
  }

  public Console getConsole() {
    return console;
  }

  public CraftEconomy getEconomy() {
    return economy;
  }

  public RecipeStore getRecipes() {
    return recipes;
  }

  // ---- org.bukkit.Server ----

  @Override
  public String getName() {
    return "CraftBukkit";
  }

  @Override
  public String getVersion() {
    return "stand-in (MC: 1.14.4)";
  }

  @Override
  public String getBukkitVersion() {
    return "1.14.4-R0.1-SNAPSHOT";
  }

  @Override
  public boolean getOnlineMode() {
    // Always offline mode here; CraftBukkit reports the setting from server.properties.
    return false;
  }

  @Override
  public Logger getLogger() {
    return logger;
  }

  @Override
  public CraftPluginManager getPluginManager() {
    return pluginManager;
  }

  @Override
  public CraftScheduler getScheduler() {
    return scheduler;
  }

  @Override
  public CraftServicesManager getServicesManager() {
    return servicesManager;
  }

  @Override
  public List<World> getWorlds() {
    return Collections.unmodifiableList(worlds);
  }

  @Override
  public World getWorld(String name) {
    for (World w : worlds) {
      if (w.getName().equalsIgnoreCase(name)) {
        return w;
      }
    }
    return null;
  }

  @Override
  public Player getPlayer(UUID id) {
    return steve != null && steve.isOnline() && steve.getUniqueId().equals(id) ? steve : null;
  }

  @Override
  public Player getPlayer(String name) {
    // Only Steve, and only by his full name ignoring case; CraftBukkit also matches the start of a
    // name, picking the closest online player.
    return steve != null && steve.isOnline() && steve.getName().equalsIgnoreCase(name) ? steve : null;
  }

  @Override
  public Collection<? extends Player> getOnlinePlayers() {
    // A fixed list of at most Steve, taken at the call; CraftBukkit returns a live view of all
    // online players.
    return steve != null && steve.isOnline() ? List.of(steve) : List.of();
  }

  @Override
  public CraftConsoleCommandSender getConsoleSender() {
    return consoleSender;
  }

  @Override
  public SimpleCommandMap getCommandMap() {
    return commandMap;
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, InventoryType type) {
    return createInventory(owner, type, null);
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
    if (type == InventoryType.ANVIL) {
      return new CraftInventoryAnvil(owner, type, type.getDefaultSize(), title);
    }
    return new CraftInventory(owner, type, type.getDefaultSize(), title);
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, int size) {
    return createInventory(owner, size, null);
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    // Any size is accepted here; CraftBukkit rejects a chest size that is not a multiple of 9 with
    // IllegalArgumentException.
    return new CraftInventory(owner, InventoryType.CHEST, size, title);
  }

  @Override
  public boolean addRecipe(Recipe recipe) {
    return recipes.add(recipe);
  }

  @Override
  public Recipe getRecipe(NamespacedKey recipeKey) {
    return recipes.get(recipeKey);
  }

  @Override
  public boolean removeRecipe(NamespacedKey key) {
    return recipes.remove(key);
  }

  @Override
  public List<Recipe> getRecipesFor(ItemStack result) {
    return recipes.getRecipesFor(result);
  }

  @Override
  public Iterator<Recipe> recipeIterator() {
    return recipes.iterator();
  }

  @Override
  public BlockData createBlockData(Material material) {
    return CraftBlockData.newData(material);
  }

  @Override
  public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
    return new CraftPlayerProfile(uniqueId, name);
  }
}
