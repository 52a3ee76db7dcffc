// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.recipes.types.CustomShapedRecipe): a 3x3 crafting matrix with its result.
package net.crytec.phoenix.api.recipes.types;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class CustomShapedRecipe {

  private final NamespacedKey key;
  private ItemStack[] matrix = new ItemStack[9];
  private ItemStack result;
  private String group = "";

  public CustomShapedRecipe(NamespacedKey key) {
    this.key = key;
  }

  public NamespacedKey getKey() {
    return this.key;
  }

  /**
   * Slots 0-8, row by row; null or air is an empty slot.
   */
  public void setMatrix(ItemStack[] matrix) {
    this.matrix = matrix.clone();
  }

  public ItemStack[] getMatrix() {
    return this.matrix.clone();
  }

  public void setResult(ItemStack result) {
    this.result = result;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  /**
   * The Bukkit recipe for this matrix, with the empty outer rows and columns trimmed and one letter
   * per distinct ingredient (the exact item when it has meta, else its material); null when the
   * matrix is empty.
   */
  public ShapedRecipe toShapedRecipe(NamespacedKey key) {
    int top = 3;
    int bottom = -1;
    int left = 3;
    int right = -1;
    for (int slot = 0; slot < 9; slot++) {
      if (!isEmpty(this.matrix[slot])) {
        top = Math.min(top, slot / 3);
        bottom = Math.max(bottom, slot / 3);
        left = Math.min(left, slot % 3);
        right = Math.max(right, slot % 3);
      }
    }
    if (bottom < 0) {
      return null;
    }
    ShapedRecipe recipe = new ShapedRecipe(key, this.result);
    recipe.setGroup(this.group);
    List<ItemStack> ingredients = new ArrayList<>();
    String[] shape = new String[bottom - top + 1];
    for (int row = top; row <= bottom; row++) {
      StringBuilder line = new StringBuilder();
      for (int column = left; column <= right; column++) {
        ItemStack item = this.matrix[row * 3 + column];
        if (isEmpty(item)) {
          line.append(' ');
          continue;
        }
        int index = indexOf(ingredients, item);
        if (index < 0) {
          index = ingredients.size();
          ingredients.add(item);
        }
        line.append((char) ('a' + index));
      }
      shape[row - top] = line.toString();
    }
    recipe.shape(shape);
    for (int index = 0; index < ingredients.size(); index++) {
      ItemStack item = ingredients.get(index);
      RecipeChoice choice;
      if (item.hasItemMeta()) {
        ItemStack exact = item.clone();
        exact.setAmount(1);
        choice = new RecipeChoice.ExactChoice(exact);
      } else {
        choice = new RecipeChoice.MaterialChoice(item.getType());
      }
      recipe.setIngredient((char) ('a' + index), choice);
    }
    return recipe;
  }

  private static boolean isEmpty(ItemStack item) {
    return item == null || item.getType() == Material.AIR;
  }

  private static int indexOf(List<ItemStack> ingredients, ItemStack item) {
    for (int index = 0; index < ingredients.size(); index++) {
      if (ingredients.get(index).isSimilar(item)) {
        return index;
      }
    }
    return -1;
  }
}
