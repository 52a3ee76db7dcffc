// Stand-in for the Bukkit API (org.bukkit.inventory.ShapedRecipe): a crafting recipe with a shape of ingredient keys.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
  private final NamespacedKey key;
  private final ItemStack output;
  private String[] rows;
  private Map<Character, RecipeChoice> ingredients = new LinkedHashMap<>();
  private String group = "";

  public ShapedRecipe(NamespacedKey key, ItemStack result) {
    this.key = key;
    this.output = new ItemStack(result);
  }

  /** Sets the shape: one to three rows of equal length; ' ' is an empty cell. */
  public ShapedRecipe shape(String... shape) {
    // No checks here; Bukkit throws unless the shape has one to three rows, all of one equal
    // length from one to three.
    this.rows = shape.clone();
    Map<Character, RecipeChoice> newIngredients = new LinkedHashMap<>();
    for (String row : shape) {
      for (char c : row.toCharArray()) {
        if (c != ' ') {
          newIngredients.put(c, ingredients.get(c));
        }
      }
    }
    this.ingredients = newIngredients;
    return this;
  }

  public ShapedRecipe setIngredient(char key, Material ingredient) {
    return setIngredient(key, new RecipeChoice.MaterialChoice(ingredient));
  }

  public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
    // Any key is stored; Bukkit throws for a key absent from the shape.
    ingredients.put(key, ingredient);
    return this;
  }

  public Map<Character, ItemStack> getIngredientMap() {
    Map<Character, ItemStack> result = new HashMap<>();
    for (Map.Entry<Character, RecipeChoice> e : ingredients.entrySet()) {
      result.put(e.getKey(), e.getValue() == null ? null : e.getValue().getItemStack());
    }
    return result;
  }

  public Map<Character, RecipeChoice> getChoiceMap() {
    Map<Character, RecipeChoice> result = new HashMap<>();
    for (Map.Entry<Character, RecipeChoice> e : ingredients.entrySet()) {
      result.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
    }
    return result;
  }

  public String[] getShape() {
    return rows.clone();
  }

  @Override
  public ItemStack getResult() {
    return output.clone();
  }

  @Override
  public NamespacedKey getKey() {
    return key;
  }

  public void setGroup(String group) {
    this.group = group;
  }
}
