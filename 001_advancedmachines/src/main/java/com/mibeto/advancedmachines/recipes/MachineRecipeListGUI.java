/*
 * Shows a 36-slot inventory with one icon per recipe in the context list, each showing that
 * recipe's result. Clicking an icon asks RecipeManager to open that recipe's grid read-only.
 * Subclasses can reach recipeManager and override setupIcons.
 */
package com.mibeto.advancedmachines.recipes;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MachineRecipeListGUI extends StaticGUI<List<CustomExactShapedRecipe>> {

  protected final RecipeManager recipeManager;

  public MachineRecipeListGUI(List<CustomExactShapedRecipe> context, Player player, RecipeManager recipeManager) {
    super(context, player);
    this.recipeManager = recipeManager;
    // setupIcons runs after recipeManager is assigned, because the click lambdas use it.
    setupIcons();
  }

  @Override
  public Inventory createHostInventory(Player target) {
    return Bukkit.createInventory(null, 36, Translation.RECIPE_LIST_NAME_VIEW.getValue());
  }

  protected void setupIcons() {
    for (int index = 0; index < context.size(); index++) {

      // Each loop pass gets its own effectively final copy of the index. The lambdas read the
      // recipe at this position of the list.
      int passableIndex = index;

      ContextAwareClickableItem<List<CustomExactShapedRecipe>> clickable = ContextAwareClickableItem.<List<CustomExactShapedRecipe>>builder()
          .itemProducer(recipes -> recipes.get(passableIndex).getResult())
          .eventConsumer((recipes, event) -> this.recipeManager.openRecipeForView(
              recipes.get(passableIndex).getKey(),
              (Player) event.getWhoClicked()
          ))
          .build();
      addItem(clickable);
    }
  }

}
