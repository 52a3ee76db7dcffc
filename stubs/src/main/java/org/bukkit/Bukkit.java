// Stand-in for the Bukkit API (org.bukkit.Bukkit): static facade; every call goes to the current Server.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
  private static volatile Server server;

  private Bukkit() {
  }

  public static Server getServer() {
    return server;
  }

  /** Sets the current server; a later call replaces it (tests start several servers in one JVM). */
  public static void setServer(Server server) {
    // Unlike Bukkit, which throws UnsupportedOperationException once a server is already set, this
    // stub never refuses a second server.
    Bukkit.server = server;
  }

  public static String getName() {
    return server.getName();
  }

  public static String getVersion() {
    return server.getVersion();
  }

  public static String getBukkitVersion() {
    return server.getBukkitVersion();
  }

  public static boolean getOnlineMode() {
    return server.getOnlineMode();
  }

  public static Logger getLogger() {
    return server.getLogger();
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static ServicesManager getServicesManager() {
    return server.getServicesManager();
  }

  public static List<World> getWorlds() {
    return server.getWorlds();
  }

  public static World getWorld(String name) {
    return server.getWorld(name);
  }

  public static Player getPlayer(UUID id) {
    return server.getPlayer(id);
  }

  public static Player getPlayer(String name) {
    return server.getPlayer(name);
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }

  public static ConsoleCommandSender getConsoleSender() {
    return server.getConsoleSender();
  }

  public static Inventory createInventory(InventoryHolder owner, InventoryType type) {
    return server.createInventory(owner, type);
  }

  public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
    return server.createInventory(owner, type, title);
  }

  public static Inventory createInventory(InventoryHolder owner, int size) {
    return server.createInventory(owner, size);
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }

  public static boolean addRecipe(Recipe recipe) {
    return server.addRecipe(recipe);
  }

  public static Recipe getRecipe(NamespacedKey recipeKey) {
    return server.getRecipe(recipeKey);
  }

  public static boolean removeRecipe(NamespacedKey key) {
    return server.removeRecipe(key);
  }

  public static List<Recipe> getRecipesFor(ItemStack result) {
    return server.getRecipesFor(result);
  }

  public static Iterator<Recipe> recipeIterator() {
    return server.recipeIterator();
  }

  public static BlockData createBlockData(Material material) {
    return server.createBlockData(material);
  }

  public static PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
    return server.createPlayerProfile(uniqueId, name);
  }
}
