// Stand-in for the Bukkit API (org.bukkit.inventory.CookingRecipe): a one-input smelting recipe.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public abstract class CookingRecipe<T extends CookingRecipe<?>> implements Recipe, Keyed {
  private final NamespacedKey key;
  private final ItemStack output;
  private RecipeChoice ingredient;

  public CookingRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
    this(key, result, new RecipeChoice.MaterialChoice(source), experience, cookingTime);
  }

  /**
   * experience and cookingTime are dropped here; Bukkit stores them for getExperience and
   * getCookingTime.
   */
  public CookingRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
    this.key = key;
    this.output = new ItemStack(result);
    this.ingredient = input;
  }

  public ItemStack getInput() {
    return ingredient.getItemStack();
  }

  public RecipeChoice getInputChoice() {
    return ingredient.clone();
  }

  @Override
  public ItemStack getResult() {
    return output.clone();
  }

  @Override
  public NamespacedKey getKey() {
    return key;
  }
}
