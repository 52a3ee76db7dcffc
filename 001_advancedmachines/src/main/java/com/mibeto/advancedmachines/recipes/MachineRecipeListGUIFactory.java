/*
 * Builds view-list GUIs for a player from a recipe list, handing each one the shared
 * RecipeManager. The key "machine_recipe_list_view" and the generic context type identify this
 * kind of GUI.
 */
package com.mibeto.advancedmachines.recipes;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.bukkit.entity.Player;

public class MachineRecipeListGUIFactory implements StaticGUIFactory<List<CustomExactShapedRecipe>, MachineRecipeListGUI> {

  private final RecipeManager recipeManager;

  @Override
  public MachineRecipeListGUI createInstance(List<CustomExactShapedRecipe> context, Player player) {
    return new MachineRecipeListGUI(context, player, this.recipeManager);
  }

  @Override
  public String getGUIKey() {
    return "machine_recipe_list_view";
  }

  @Override
  public Type getContextClass() {
    // An anonymous TypeToken subclass keeps the generic element type, which a plain List.class
    // would lose.
    return new TypeToken<List<CustomExactShapedRecipe>>() {}.getType();
  }

  public MachineRecipeListGUIFactory(RecipeManager recipeManager) {
    this.recipeManager = recipeManager;
  }

}
