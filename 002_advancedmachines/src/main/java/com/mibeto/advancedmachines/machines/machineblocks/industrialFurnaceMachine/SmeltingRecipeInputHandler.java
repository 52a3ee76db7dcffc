/*
 * Looks up server furnace recipes for an item. One shared instance is created lazily and handed to
 * every furnace.
 */
package com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine;

import java.util.Optional;

import lombok.val;
import org.bukkit.Bukkit;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;

public class SmeltingRecipeInputHandler {

  private static SmeltingRecipeInputHandler instance;

  public static SmeltingRecipeInputHandler get() {
    if (instance == null) {
      instance = new SmeltingRecipeInputHandler();
    }
    return instance;
  }

  private SmeltingRecipeInputHandler() {}

  /**
   * Walks the server's whole recipe list on each call, skips non-furnace recipes, and returns the
   * first recipe whose input choice accepts the item. It returns empty if no recipe does.
   */
  public Optional<FurnaceRecipe> getRecipeOf(ItemStack item) {
    FurnaceRecipe result = null;
    val iter = Bukkit.recipeIterator();
    while(iter.hasNext()) {
      val recipe = iter.next();
      if(!(recipe instanceof FurnaceRecipe)) {
        continue;
      }
      FurnaceRecipe furnaceRecipe = (FurnaceRecipe) recipe;
      if(furnaceRecipe.getInputChoice().test(item)) {
        result = furnaceRecipe;
        break;
      }
    }
    return Optional.ofNullable(result);
  }

}
