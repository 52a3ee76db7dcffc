// Stand-in for the Bukkit API (org.bukkit.inventory.ShapelessRecipe): a crafting recipe whose ingredients may lie anywhere.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/**
 * Unlike Bukkit, which throws once a recipe would pass nine ingredients, this stub accepts any
 * number of ingredients.
 */
public class ShapelessRecipe implements Recipe, Keyed {
  private final NamespacedKey key;
  private final ItemStack output;
  private final List<RecipeChoice> ingredients = new ArrayList<>();

  public ShapelessRecipe(NamespacedKey key, ItemStack result) {
    this.key = key;
    this.output = new ItemStack(result);
  }

  public ShapelessRecipe addIngredient(Material ingredient) {
    return addIngredient(1, ingredient);
  }

  public ShapelessRecipe addIngredient(int count, Material ingredient) {
    for (int i = 0; i < count; i++) {
      addIngredient(new RecipeChoice.MaterialChoice(ingredient));
    }
    return this;
  }

  public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
    ingredients.add(ingredient.clone());
    return this;
  }

  public List<ItemStack> getIngredientList() {
    List<ItemStack> result = new ArrayList<>();
    for (RecipeChoice choice : ingredients) {
      result.add(choice.getItemStack());
    }
    return result;
  }

  public List<RecipeChoice> getChoiceList() {
    List<RecipeChoice> result = new ArrayList<>();
    for (RecipeChoice choice : ingredients) {
      result.add(choice.clone());
    }
    return result;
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
