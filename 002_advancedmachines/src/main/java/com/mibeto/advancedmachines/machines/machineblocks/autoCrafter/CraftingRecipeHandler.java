/*
 * Looks up every recipe the server knows for a given result item and sorts it into a shaped list
 * or a shapeless list, through one lazily created shared instance.
 */
package com.mibeto.advancedmachines.machines.machineblocks.autoCrafter;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class CraftingRecipeHandler {

  private static CraftingRecipeHandler instance;

  public static CraftingRecipeHandler get() {
    if (instance == null) {
      instance = new CraftingRecipeHandler();
    }
    return instance;
  }

  private CraftingRecipeHandler() {

  }

  public Pair<List<ShapedRecipe>, List<ShapelessRecipe>> getPossibleRecipes(ItemStack item) {

    List<ShapedRecipe> shaped = Lists.newArrayList();
    List<ShapelessRecipe> shapeless = Lists.newArrayList();

    // A null item yields two empty lists rather than null, so callers can always read both sides
    // of the pair.
    if (item == null) {
      return Pair.of(shaped, shapeless);
    }

    for (Recipe recipe : Bukkit.getRecipesFor(item)) {
      if ((recipe instanceof ShapedRecipe)) {
        shaped.add((ShapedRecipe) recipe);
      }
      // Recipes of any other kind, such as furnace recipes, match neither check and are left out.
      if ((recipe instanceof ShapelessRecipe)) {
        shapeless.add((ShapelessRecipe) recipe);
      }
    }
    return Pair.of(shaped, shapeless);
  }
}
