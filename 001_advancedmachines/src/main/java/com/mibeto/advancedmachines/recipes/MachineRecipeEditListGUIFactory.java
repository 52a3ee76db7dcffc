/*
 * Builds edit-list GUIs for a player from a recipe list, handing each one the shared
 * RecipeManager. The key "machine_recipe_list_edit" and the generic context type identify this
 * kind of GUI.
 */
package com.mibeto.advancedmachines.recipes;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.bukkit.entity.Player;

public class MachineRecipeEditListGUIFactory implements StaticGUIFactory<List<CustomExactShapedRecipe>, MachineRecipeEditListGUI> {

  private final RecipeManager recipeManager;

  @Override
  public MachineRecipeEditListGUI createInstance(List<CustomExactShapedRecipe> context, Player player) {
    return new MachineRecipeEditListGUI(context, player, this.recipeManager);
  }

  @Override
  public String getGUIKey() {
    return "machine_recipe_list_edit";
  }

  @Override
  public Type getContextClass() {
    // An anonymous TypeToken subclass captures the full generic type
    // List<CustomExactShapedRecipe>, which a plain Class object cannot express.
    return new TypeToken<List<CustomExactShapedRecipe>>() {}.getType();
  }

  public MachineRecipeEditListGUIFactory(RecipeManager recipeManager) {
    this.recipeManager = recipeManager;
  }

}
