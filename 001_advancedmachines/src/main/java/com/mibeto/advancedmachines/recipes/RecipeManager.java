/*
 * Keeps every custom recipe by key and tracks which open dropper inventory shows which recipe.
 * Both view and edit build the inventory through openForEdit, and the map it lands in decides what
 * happens next. Clicks in a view inventory are cancelled. An edit inventory is parsed when it
 * closes and registered again if it changed. onClose and onClick must receive the inventory events
 * for this to work.
 */
package com.mibeto.advancedmachines.recipes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class RecipeManager {

  private final transient Map<Inventory, CustomExactShapedRecipe> openInventoryMap;
  private final transient Map<Inventory, CustomExactShapedRecipe> openViewMap;
  /**
   * Insertion order is kept, so getRecipeList, and through it the icon order in the list GUIs,
   * follows registration order.
   */
  private final Map<NamespacedKey, CustomExactShapedRecipe> shapedRecipeMap = new LinkedHashMap<>();

  public RecipeManager() {
    this.openInventoryMap = new HashMap<>();
    this.openViewMap = new HashMap<>();
  }

  public List<CustomExactShapedRecipe> getRecipeList() {
    // Returns an unmodifiable snapshot; recipes registered later do not appear in lists already
    // built from it.
    return List.copyOf(this.shapedRecipeMap.values());
  }

  public void updateRecipeName(NamespacedKey recipeKey, String recipeName) {
    // An unknown key makes get return null, so the call throws NullPointerException.
    this.shapedRecipeMap.get(recipeKey).setDisplayName(recipeName);
  }

  /**
   * Registers with the server every recipe already in the map, without the duplicate check that
   * registerRecipe makes.
   */
  public void registerAllPostSerialisation() {
    this.shapedRecipeMap.values().forEach(CustomExactShapedRecipe::register);
  }

  public void registerRecipe(CustomExactShapedRecipe recipe) {
    // If the key is already present, the first recipe stays and the new object is neither stored
    // nor registered.
    if (this.shapedRecipeMap.containsKey(recipe.getKey())) {
      return;
    }
    this.shapedRecipeMap.put(recipe.getKey(), recipe);
    recipe.register();
  }

  public void openRecipeForView(NamespacedKey key, Player player) {
    CustomExactShapedRecipe recipe = this.shapedRecipeMap.get(key);
    if (recipe == null) {
      return;
    }
    Inventory hostInventory = recipe.openForEdit(player);
    this.openViewMap.put(hostInventory, recipe);
  }

  public void openRecipeForEdit(NamespacedKey key, Player player) {
    CustomExactShapedRecipe recipe = this.shapedRecipeMap.get(key);
    if (recipe == null) {
      return;
    }
    Inventory hostInventory = recipe.openForEdit(player);
    this.openInventoryMap.put(hostInventory, recipe);
  }

  public void onClose(InventoryCloseEvent event) {
    Inventory inventory = event.getInventory();
    // Both maps drop this inventory; only an inventory found in the edit map goes on to be parsed.
    CustomExactShapedRecipe recipe = this.openInventoryMap.remove(inventory);
    this.openViewMap.remove(inventory);
    if (recipe == null) {
      return;
    }
    CustomExactShapedRecipe.MatrixParseResult result = recipe.setMatrix(inventory.getContents());
    // EMPTY and CLONE leave the server recipe as it was.
    if (result == CustomExactShapedRecipe.MatrixParseResult.VALID) {
      recipe.register();
    }
  }

  public void onClick(InventoryClickEvent event) {
    if (this.openViewMap.containsKey(event.getInventory())) {
      event.setCancelled(true);
    }
  }

}
