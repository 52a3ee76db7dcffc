/*
 * Shows a 36-slot inventory with one icon per recipe in the context list, each showing that
 * recipe's result. Clicking an icon asks RecipeManager to open that recipe's grid for editing. The
 * icons are built once, in the constructor.
 */
package com.mibeto.advancedmachines.recipes;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MachineRecipeEditListGUI extends StaticGUI<List<CustomExactShapedRecipe>> {

  private final RecipeManager recipeManager;

  public MachineRecipeEditListGUI(List<CustomExactShapedRecipe> context, Player player, RecipeManager recipeManager) {
    super(context, player);
    this.recipeManager = recipeManager;
    // setupIcons runs only after recipeManager is assigned, because the click lambdas use it.
    setupIcons();
  }

  @Override
  public Inventory createHostInventory(Player target) {
    return Bukkit.createInventory(null, 36, Translation.RECIPE_LIST_NAME_EDIT.getValue());
  }

  private void setupIcons() {
    for (int index = 0; index < context.size(); index++) {

      // Each loop pass gets its own effectively final copy of the index. Both lambdas read the
      // recipe at this position, so the icon and its click refer to the same entry.
      int passableIndex = index;

      ContextAwareClickableItem<List<CustomExactShapedRecipe>> clickable = ContextAwareClickableItem.<List<CustomExactShapedRecipe>>builder()
          .itemProducer(recipes -> recipes.get(passableIndex).getResult())
          .eventConsumer((recipes, event) -> this.recipeManager.openRecipeForEdit(
              recipes.get(passableIndex).getKey(),
              (Player) event.getWhoClicked()
          ))
          .build();
      addItem(clickable);
    }
  }

}
