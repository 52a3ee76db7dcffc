// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.recipes.RecipeManager): registers custom shaped recipes with the server.
package net.crytec.phoenix.api.recipes;

import net.crytec.phoenix.api.recipes.types.CustomShapedRecipe;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeManager {

  public CustomShapedRecipe createShapedRecipe(NamespacedKey key) {
    return new CustomShapedRecipe(key);
  }

  /**
   * Adds the recipe to the server, replacing one with the same key (as after a reload).
   */
  public void registerRecipe(CustomShapedRecipe recipe) {
    this.updateRecipe(recipe.getKey(), recipe);
  }

  public void unregisterRecipe(CustomShapedRecipe recipe) {
    Bukkit.removeRecipe(recipe.getKey());
  }

  /**
   * The server's recipe under key is replaced by this one; an empty matrix only removes it.
   */
  public void updateRecipe(NamespacedKey key, CustomShapedRecipe recipe) {
    Bukkit.removeRecipe(key);
    ShapedRecipe shaped = recipe.toShapedRecipe(key);
    if (shaped != null) {
      Bukkit.addRecipe(shaped);
    }
  }
}
