// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.PhoenixAPI): the entry point, bound to the running server.
package net.crytec.phoenix.api;

import net.crytec.phoenix.api.holograms.HologramManager;
import net.crytec.phoenix.api.inventory.InventoryManager;
import net.crytec.phoenix.api.io.language.Language;
import net.crytec.phoenix.api.itemactions.ItemActions;
import net.crytec.phoenix.api.recipes.RecipeManager;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class PhoenixAPI {

  private static PhoenixAPI instance;

  private final Server server;
  private final Plugin plugin;
  private final HologramManager hologramManager = new HologramManager();
  private final Language language = new Language();
  private final RecipeManager recipeManager = new RecipeManager();
  private final InventoryManager inventoryManager = new InventoryManager();

  /**
   * One instance per server: when another server has started, the listeners and the tick task are
   * set up again for it, under the server's "Phoenix" plug-in.
   */
  public static PhoenixAPI get() {
    Plugin plugin = Bukkit.getPluginManager().getPlugin("Phoenix");
    if (instance == null || instance.server != Bukkit.getServer() || instance.plugin != plugin) {
      instance = new PhoenixAPI(Bukkit.getServer(), plugin);
    }
    return instance;
  }

  private PhoenixAPI(Server server, Plugin plugin) {
    this.server = server;
    this.plugin = plugin;
    server.getPluginManager().registerEvents(this.inventoryManager, plugin);
    server.getPluginManager().registerEvents(new ItemActions(), plugin);
    server.getScheduler().runTaskTimer(plugin, this.inventoryManager::tick, 1L, 1L);
  }

  public HologramManager getHologramManager() {
    return this.hologramManager;
  }

  public Language getLanguageHelper() {
    return this.language;
  }

  public RecipeManager getRecipeManager() {
    return this.recipeManager;
  }

  public InventoryManager getInventoryManager() {
    return this.inventoryManager;
  }
}
