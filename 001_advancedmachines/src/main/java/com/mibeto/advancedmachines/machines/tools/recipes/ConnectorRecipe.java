/*
 * Defines the crafting recipe for the connector tool. It is a one-column shape of iron ingot over
 * stick over copper ingot, and each ingredient must match its item exactly. The result is the tool
 * built by the tool manager, registered under the key "connector-tool-recipe".
 */
package com.mibeto.advancedmachines.machines.tools.recipes;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.recipes.CustomExactShapedRecipe;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public class ConnectorRecipe extends CustomExactShapedRecipe {

  public ConnectorRecipe() {
    super(
        Translation.TOOL_CONNECTOR_NAME.getValue(),
        new NamespacedKey(AdvancedMachines.get(), "connector-tool-recipe"),
        AdvancedMachines.get().getToolManager().createConnectorTool()
    );
    // Shape and ingredients are set after super returns, because the base constructor only stores
    // the name, key and result.
    create();
  }

  private void create() {
    setShape(
        new String[] {
            "I",
            "S",
            "C"
        }
    );
    setChoice(new ItemStack(Material.IRON_INGOT), 'I');
    setChoice(new ItemStack(Material.STICK), 'S');
    setChoice(new ItemStack(Material.COPPER_INGOT), 'C');
  }

}
