/*
 * Bukkit plugin entry point that builds and wires the machine, recipe, tool, GUI and command
 * subsystems when enabled, and saves state when disabled. onEnable creates the file manager first,
 * because the configuration and recipe manager come from it, then hands those objects to the GUI
 * factories, listeners and the per-tick machine task. A static instance set at enable time lets
 * other classes reach the managers through get() and the getters.
 */
package com.mibeto.advancedmachines;

import com.mibeto.advancedmachines.commands.CommandManager;
import com.mibeto.advancedmachines.guis.GUIListener;
import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.io.BaseConfiguration;
import com.mibeto.advancedmachines.io.FileManager;
import com.mibeto.advancedmachines.machines.MachineListener;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineRegistry;
import com.mibeto.advancedmachines.machines.MachineRunnable;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.machines.tools.ToolManager;
import org.bstats.bukkit.Metrics;
import com.mibeto.advancedmachines.recipes.MachineRecipeEditListGUIFactory;
import com.mibeto.advancedmachines.recipes.MachineRecipeListGUIFactory;
import com.mibeto.advancedmachines.recipes.RecipeListener;
import com.mibeto.advancedmachines.recipes.RecipeManager;

import java.util.function.Consumer;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class AdvancedMachines extends JavaPlugin {

  private static final int METRICS_SERVICE_ID = 11140;
  /**
   * Stays null until onEnable runs, so get(), getPluginConfig() and log() used before then would
   * throw a NullPointerException.
   */
  private static AdvancedMachines instance;

  public static AdvancedMachines get() {
    return instance;
  }

  public static BaseConfiguration getPluginConfig() {
    return get().fileManager.getConfiguration();
  }

  /**
   * The caller picks the log call, e.g. log(l -> l.info("msg")) runs against this plugin's logger.
   */
  public static void log(Consumer<Logger> loggerConsumer) {
    loggerConsumer.accept(get().getLogger());
  }

  /**
   * Always false, so registerBaseMachines skips every type whose isProMachine() is true.
   */
  private static boolean isProVersion() {
    return false;
  }

  private FileManager fileManager;
  private GUIManager guiManager;
  private MachineRegistry machineRegistry;
  private MachineManager machineManager;
  private RecipeManager recipeManager;
  private ToolManager toolManager;

  @Override
  public void onEnable() {
    instance = this;
    // bStats identifies the plugin by this service id.
    new Metrics(this, METRICS_SERVICE_ID);
    fileManager = new FileManager(this);
    fileManager.init();
    guiManager = new GUIManager();
    machineRegistry = new MachineRegistry();
    // The same runnable goes to the machine manager and to the scheduler below, so both share one
    // instance; it reads the configuration, which needs fileManager.init() to have run.
    MachineRunnable machineRunnable = new MachineRunnable(fileManager.getConfiguration());
    machineManager = new MachineManager(machineRegistry, machineRunnable);
    // Must be loaded before the GUI factories, recipe listener and registerBaseMachines, which all
    // use it.
    recipeManager = fileManager.loadOrCreateRecipeManager();
    // Assigned before registerRecipes, because ConnectorRecipe reads it through getToolManager.
    toolManager = new ToolManager();
    toolManager.registerRecipes(recipeManager);
    guiManager.registerGUIFactory(new MachineRecipeListGUIFactory(recipeManager));
    guiManager.registerGUIFactory(new MachineRecipeEditListGUIFactory(recipeManager));
    CommandManager commandManager = new CommandManager(this);
    commandManager.registerCompletions();
    commandManager.registerCommands();
    Bukkit.getPluginManager().registerEvents(new GUIListener(guiManager), this);
    Bukkit.getPluginManager().registerEvents(new MachineListener(machineManager), this);
    Bukkit.getPluginManager().registerEvents(new RecipeListener(recipeManager), this);
    // Runs the machine task on the main thread every tick, starting one tick after enable.
    Bukkit.getScheduler().runTaskTimer(this, machineRunnable, 1, 1);
    registerBaseMachines();
  }

  private void registerBaseMachines() {
    for(BaseMachineType baseMachineType : BaseMachineType.values()) {
      if(baseMachineType.isProMachine() && !isProVersion()) {
        continue;
      }
      baseMachineType.register(this);
      // Gives the recipe stored under the machine's registry key that machine's display name.
      recipeManager.updateRecipeName(baseMachineType.getRegistryNamespacedKey(), baseMachineType.getDisplayName());
    }
  }

  @Override
  public void onDisable() {
    // Flushes machine world data first, then saves the recipe manager through the file manager.
    machineManager.flushCurrentWorldData();
    fileManager.persistRecipeManager(recipeManager);
  }

  public FileManager getFileManager() {
    return fileManager;
  }

  public GUIManager getGuiManager() {
    return guiManager;
  }

  public MachineRegistry getMachineRegistry() {
    return machineRegistry;
  }

  public MachineManager getMachineManager() {
    return machineManager;
  }

  public RecipeManager getRecipeManager() {
    return recipeManager;
  }

  public ToolManager getToolManager() {
    return toolManager;
  }

}
