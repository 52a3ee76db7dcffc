// Stand-in for the Bukkit API (org.bukkit.inventory.FurnaceRecipe): a furnace smelting recipe.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe extends CookingRecipe<FurnaceRecipe> {
  public FurnaceRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
    super(key, result, source, experience, cookingTime);
  }

  public FurnaceRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
    super(key, result, input, experience, cookingTime);
  }
}
