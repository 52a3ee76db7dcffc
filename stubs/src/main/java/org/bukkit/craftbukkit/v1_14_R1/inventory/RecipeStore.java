// Stand-in for the server's recipe book (CraftBukkit's crafting manager): recipes by key, a handful of vanilla ones, and 3x3 grid matching.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

public class RecipeStore {

  private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();

  /**
   * Only these ten recipes are registered here, while a real server registers the whole vanilla
   * recipe set.
   */
  public RecipeStore() {
    furnace("stone", Material.COBBLESTONE, Material.STONE);
    furnace("glass", Material.SAND, Material.GLASS);
    furnace("iron_ingot_from_smelting_iron_ore", Material.IRON_ORE, Material.IRON_INGOT);
    furnace("iron_ingot_from_smelting_raw_iron", Material.RAW_IRON, Material.IRON_INGOT);
    furnace("charcoal", Material.OAK_LOG, Material.CHARCOAL);
    furnace("cooked_beef", Material.BEEF, Material.COOKED_BEEF);
    add(new ShapelessRecipe(NamespacedKey.minecraft("oak_planks"), new ItemStack(Material.OAK_PLANKS, 4)).addIngredient(Material.OAK_LOG));
    add(new ShapedRecipe(NamespacedKey.minecraft("stick"), new ItemStack(Material.STICK, 4)).shape("#", "#").setIngredient('#', Material.OAK_PLANKS));
    add(new ShapedRecipe(NamespacedKey.minecraft("crafting_table"), new ItemStack(Material.CRAFTING_TABLE)).shape("##", "##").setIngredient('#', Material.OAK_PLANKS));
    add(new ShapedRecipe(NamespacedKey.minecraft("chest"), new ItemStack(Material.CHEST)).shape("###", "# #", "###").setIngredient('#', Material.OAK_PLANKS));
  }

  private void furnace(String key, Material input, Material output) {
    // Every furnace recipe here gives 0.1 experience and cooks for 200 ticks; in vanilla some of
    // these give more experience, iron ingots for example 0.7.
    add(new FurnaceRecipe(NamespacedKey.minecraft(key), new ItemStack(output), input, 0.1f, 200));
  }

  /** Adds a keyed recipe; false when its key is already taken. */
  public boolean add(Recipe recipe) {
    NamespacedKey key = ((Keyed) recipe).getKey();
    if (recipes.containsKey(key)) {
      return false;
    }
    recipes.put(key, recipe);
    return true;
  }

  public Recipe get(NamespacedKey key) {
    return recipes.get(key);
  }

  public boolean remove(NamespacedKey key) {
    return recipes.remove(key) != null;
  }

  /** The recipes whose result is of the item's type. */
  public List<Recipe> getRecipesFor(ItemStack result) {
    List<Recipe> found = new ArrayList<>();
    for (Recipe recipe : recipes.values()) {
      if (recipe.getResult().getType() == result.getType()) {
        found.add(recipe);
      }
    }
    return found;
  }

  public Iterator<Recipe> iterator() {
    return recipes.values().iterator();
  }

  private static boolean empty(ItemStack item) {
    return item == null || item.getType().isAir() || item.getAmount() <= 0;
  }

  /** The first shaped recipe, then shapeless one, that the 3x3 grid (row by row) matches; null if none. */
  public Recipe match(ItemStack[] grid) {
    for (Recipe recipe : recipes.values()) {
      if (recipe instanceof ShapedRecipe && matchesShaped((ShapedRecipe) recipe, grid)) {
        return recipe;
      }
    }
    for (Recipe recipe : recipes.values()) {
      if (recipe instanceof ShapelessRecipe && matchesShapeless((ShapelessRecipe) recipe, grid)) {
        return recipe;
      }
    }
    return null;
  }

  private static boolean matchesShaped(ShapedRecipe recipe, ItemStack[] grid) {
    String[] shape = recipe.getShape();
    Map<Character, RecipeChoice> choices = recipe.getChoiceMap();
    int height = shape.length;
    int width = 0;
    for (String row : shape) {
      width = Math.max(width, row.length());
    }
    for (int dy = 0; dy + height <= 3; dy++) {
      for (int dx = 0; dx + width <= 3; dx++) {
        // Only the shape as written is tried at each offset; vanilla shaped recipes also match
        // their left-right mirror image, which here finds no match.
        if (matchesAt(shape, choices, grid, dx, dy)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean matchesAt(String[] shape, Map<Character, RecipeChoice> choices, ItemStack[] grid, int dx, int dy) {
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        ItemStack item = grid[row * 3 + col];
        RecipeChoice choice = null;
        int r = row - dy;
        int c = col - dx;
        if (r >= 0 && r < shape.length && c >= 0 && c < shape[r].length()) {
          choice = choices.get(shape[r].charAt(c));
        }
        if (choice == null ? !empty(item) : empty(item) || !choice.test(item)) {
          return false;
        }
      }
    }
    return true;
  }

  private static boolean matchesShapeless(ShapelessRecipe recipe, ItemStack[] grid) {
    List<ItemStack> items = new ArrayList<>();
    for (ItemStack item : grid) {
      if (!empty(item)) {
        items.add(item);
      }
    }
    List<RecipeChoice> choices = recipe.getChoiceList();
    return items.size() == choices.size() && assign(items, choices, 0, new boolean[choices.size()]);
  }

  /** Gives each item its own choice (backtracking over the few ingredients a grid holds). */
  private static boolean assign(List<ItemStack> items, List<RecipeChoice> choices, int index, boolean[] used) {
    if (index == items.size()) {
      return true;
    }
    for (int i = 0; i < choices.size(); i++) {
      if (!used[i] && choices.get(i).test(items.get(index))) {
        used[i] = true;
        if (assign(items, choices, index + 1, used)) {
          return true;
        }
        used[i] = false;
      }
    }
    return false;
  }
}
