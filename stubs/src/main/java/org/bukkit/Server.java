// Stand-in for the Bukkit API (org.bukkit.Server): what the plug-ins, the libraries and the stand-in server reach through Bukkit.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandMap;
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

public interface Server {
  String getName();

  String getVersion();

  String getBukkitVersion();

  boolean getOnlineMode();

  Logger getLogger();

  PluginManager getPluginManager();

  BukkitScheduler getScheduler();

  ServicesManager getServicesManager();

  List<World> getWorlds();

  World getWorld(String name);

  Player getPlayer(UUID id);

  Player getPlayer(String name);

  Collection<? extends Player> getOnlinePlayers();

  ConsoleCommandSender getConsoleSender();

  /** Stand-in hook (CraftServer has it in the real server): the server's command map. */
  CommandMap getCommandMap();

  Inventory createInventory(InventoryHolder owner, InventoryType type);

  Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

  Inventory createInventory(InventoryHolder owner, int size);

  Inventory createInventory(InventoryHolder owner, int size, String title);

  boolean addRecipe(Recipe recipe);

  Recipe getRecipe(NamespacedKey recipeKey);

  boolean removeRecipe(NamespacedKey key);

  List<Recipe> getRecipesFor(ItemStack result);

  Iterator<Recipe> recipeIterator();

  /**
   * Bukkit also declares createBlockData overloads that take a data string or a consumer; this
   * stub declares only the Material form.
   */
  BlockData createBlockData(Material material);

  PlayerProfile createPlayerProfile(UUID uniqueId, String name);
}
