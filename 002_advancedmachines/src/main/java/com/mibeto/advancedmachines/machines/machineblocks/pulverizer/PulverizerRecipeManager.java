/*
 * Reads each child of the Machines.Pulverizer.Recipes config section into a PulverizerRecipe at
 * startup and indexes it by its input material, so machines can look up or test a recipe by the
 * material placed in them.
 */
package com.mibeto.advancedmachines.machines.machineblocks.pulverizer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.IManager;
import com.google.common.collect.Maps;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads the pulverizer recipes from the config section Machines.Pulverizer.Recipes, keyed by input
 * material.
 */
public class PulverizerRecipeManager implements IManager {

  private final Map<Material, PulverizerRecipe> recipeMap = Maps.newHashMap();

  public PulverizerRecipeManager(AdvancedMachines plugin) {

  }

  @Override
  public void onStartUp(AdvancedMachines plugin) {
    FileConfiguration config = plugin.getFileManager().getConfig();
    // The recipes section must exist, because getConfigurationSection returns null otherwise; keys
    // are read non-recursively, one per recipe.
    for(String key : config.getConfigurationSection("Machines.Pulverizer.Recipes").getKeys(false)) {
      PulverizerRecipe recipe = new PulverizerRecipe(config.getConfigurationSection("Machines.Pulverizer.Recipes." + key));
      // Two recipes with the same input leave only the later one in the map.
      this.recipeMap.put(recipe.getInput(), recipe);
    }

  }

  @Override
  public void onShutDown(AdvancedMachines plugin) {

  }

  public PulverizerRecipe getRecipeOf(Material material) {
    // Null when no recipe uses this material.
    return this.recipeMap.get(material);
  }

  public boolean hasRecipe(Material material) {
    return this.recipeMap.containsKey(material);
  }

  public void registerRecipe(PulverizerRecipe recipe) {

  }

}
