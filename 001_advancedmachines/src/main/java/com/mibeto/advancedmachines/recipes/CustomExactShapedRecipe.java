/*
 * Holds a shaped crafting recipe whose ingredients must match exact items, and lets a player edit
 * it in a 3x3 dropper inventory. The shape strings and the letter-to-item map are shared state.
 * setShape and setChoice fill them, register turns them into a Bukkit ShapedRecipe, and getMatrix
 * lays them out for openForEdit. setMatrix rebuilds both from an edited grid. While no shape is
 * set, openForEdit shows an empty grid.
 */
package com.mibeto.advancedmachines.recipes;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.jetbrains.annotations.NotNull;

public class CustomExactShapedRecipe {

  private final transient MatrixTruncator matrixTruncator = new MatrixTruncator();
  /**
   * Maps each shape letter to the exact item it stands for; a letter missing here reads as null in
   * getMatrix, which leaves that slot empty.
   */
  private final Map<Character, ItemStack> ingredientMap = new HashMap<>();
  private final NamespacedKey key;
  private final ItemStack result;
  private String displayName;
  private String[] shape;

  protected CustomExactShapedRecipe() {
    this("dummy", NamespacedKey.minecraft("dummy"), new ItemStack(Material.STONE));
  }

  public CustomExactShapedRecipe(String displayName, @NotNull NamespacedKey key, @NotNull ItemStack result) {
    this.key = key;
    this.displayName = displayName;
    this.result = result;
  }

  public void register() {
    // Any recipe already under this key is removed first, so registering again after an edit
    // replaces the server recipe.
    if (Bukkit.getRecipe(this.key) != null) {
      Bukkit.removeRecipe(this.key);
    }
    ShapedRecipe recipe = new ShapedRecipe(this.key, this.result);
    recipe.shape(this.shape);
    getIngredientsAsChoices().forEach(recipe::setIngredient);
    Bukkit.addRecipe(recipe);
  }

  /**
   * Each item is wrapped in an ExactChoice, so crafting accepts only items matching that stack and
   * not merely its material.
   */
  private Map<Character, RecipeChoice> getIngredientsAsChoices() {
    Map<Character, RecipeChoice> choiceMap = new HashMap<>();
    this.ingredientMap.forEach((character, itemStack) -> choiceMap.put(character, new RecipeChoice.ExactChoice(itemStack)));
    return choiceMap;
  }

  public NamespacedKey getKey() {
    return this.key;
  }

  public void setChoice(ItemStack itemStack, char representation) {
    this.ingredientMap.put(representation, itemStack);
  }

  public void setShape(String... shape) {
    // The crafting grid holds at most three rows, and every row must be as wide as the first;
    // {"I","S","C"} is three rows of width 1.
    Preconditions.checkArgument(shape != null && shape.length > 0 && shape.length <= 3);
    int width = shape[0].length();
    for (String line : shape) {
      Preconditions.checkArgument(line.length() == width);
    }
    this.shape = shape;
  }

  public Inventory openForEdit(Player player) {
    Inventory inventory = Bukkit.createInventory(player, InventoryType.DROPPER, this.displayName);
    inventory.setContents(getMatrix());
    player.openInventory(inventory);
    return inventory;
  }

  /**
   * Reads the 9 slots row by row into three 3-character lines. Empty or air slots become spaces,
   * and each distinct item gets a letter in the order it is first seen. A stick in slots 1 and 4
   * with iron in slot 7 gives " A ", " A ", " B ".
   */
  public MatrixParseResult setMatrix(ItemStack[] matrix) {
    Preconditions.checkArgument(matrix != null && matrix.length == 9);
    Map<ItemStack, Character> itemMap = new HashMap<>();
    List<String> shapeLines = new ArrayList<>();
    StringBuilder lineBuilder = new StringBuilder();
    for (int index = 0; index < 9; index++) {
      ItemStack itemStack = matrix[index];
      if (itemStack == null || itemStack.getType() == Material.AIR) {
        lineBuilder.append(" ");
      } else {
        // The lambda runs before the new entry is stored, so itemMap.size() counts the letters
        // already given: 0 gives 'A', 1 gives 'B'. Equal items reuse their letter.
        char representation = itemMap.computeIfAbsent(itemStack, (i) -> (char) (65 + itemMap.size()));
        lineBuilder.append(representation);
      }
      // After slots 2, 5 and 8 a row of three is complete.
      if ((index + 1) % 3 == 0) {
        shapeLines.add(lineBuilder.toString());
        lineBuilder = new StringBuilder();
      }
    }

    // A grid that is all blank returns EMPTY and leaves the stored shape and items untouched.
    if (shapeLines.stream().allMatch(line -> line.equals("   "))) {
      return MatrixParseResult.EMPTY;
    }

    // The lines are passed to matrixTruncator before the comparison, so the stored shape is
    // compared in its truncated form.
    this.truncateShape(shapeLines);

    String[] newShape = shapeLines.toArray(String[]::new);
    // Same shape and the same item for each letter means CLONE, and the caller skips re-registering.
    if (Arrays.equals(newShape, this.shape) && itemMap.entrySet().stream().allMatch(entry -> entry.getKey().equals(this.ingredientMap.get(entry.getValue())))) {
      return MatrixParseResult.CLONE;
    }

    // setShape checks the new lines again; the old items are then cleared so letters from the
    // previous shape do not linger.
    setShape(newShape);
    this.ingredientMap.clear();
    itemMap.forEach(this::setChoice);
    return MatrixParseResult.VALID;
  }

  private void truncateShape(List<String> shapeLines) {
    this.matrixTruncator.truncate(shapeLines);
  }

  /**
   * The reverse of setMatrix: row r and column c land in slot r*3+c, so a width-1 shape fills
   * slots 0, 3 and 6 and the rest stay null.
   */
  private ItemStack[] getMatrix() {
    ItemStack[] matrix = new ItemStack[9];
    if (this.shape == null) {
      return matrix;
    }
    int width = this.shape[0].length();
    for (int row = 0; row < this.shape.length; row++) {
      for (int column = 0; column < width; column++) {
        matrix[row * 3 + column] = this.ingredientMap.get(this.shape[row].charAt(column));
      }
    }
    return matrix;
  }

  public ItemStack getResult() {
    return result;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * The outcome of setMatrix; RecipeManager registers the recipe again only on VALID.
   */
  protected enum MatrixParseResult {
    VALID,
    CLONE,
    EMPTY
  }

}
