/*
 * Creates the connector tool item and tags items with the InteractionTool they act as, storing the
 * constant's name as a string under the "interaction-tool" key. getInteractionTag reads that tag
 * back into the constant. The constructor registers a ToolListener bound to this manager, and
 * registerRecipes adds the connector recipe under its translated name.
 */
package com.mibeto.advancedmachines.machines.tools;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.tools.recipes.ConnectorRecipe;
import com.mibeto.advancedmachines.recipes.RecipeManager;
import com.mibeto.smilecore.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ToolManager {

  private final NamespacedKey interactionKey;

  public ToolManager() {
    this.interactionKey = new NamespacedKey(AdvancedMachines.get(), "interaction-tool");
    // Each new ToolManager registers one more ToolListener.
    Bukkit.getPluginManager().registerEvents(new ToolListener(this), AdvancedMachines.get());
  }

  public void registerRecipes(RecipeManager recipeManager) {
    ConnectorRecipe connectorRecipe = new ConnectorRecipe();
    recipeManager.registerRecipe(connectorRecipe);
    recipeManager.updateRecipeName(connectorRecipe.getKey(), Translation.TOOL_CONNECTOR_NAME.getValue());
  }

  public ItemStack createConnectorTool() {
    ItemStack itemStack = new ItemBuilder(Material.STICK)
        .name(Translation.TOOL_CONNECTOR_NAME.getValue())
        .lore("")
        .lore(Translation.TOOL_CONNECTOR_LORE.getLines())
        .enchant(Enchantment.ARROW_DAMAGE, 0)
        .flag(ItemFlag.HIDE_ENCHANTS)
        .build();
    // The tag is written after build, on the finished stack, and it is what getInteractionTag
    // later reads.
    this.setInteractionTag(itemStack, InteractionTool.CONNECTOR);
    return itemStack;
  }

  public void setInteractionTag(ItemStack itemStack, InteractionTool toolType) {
    ItemMeta meta = itemStack.getItemMeta();
    // Items without meta are left untagged; getInteractionTag returns null for them.
    if (meta == null) {
      return;
    }
    PersistentDataContainer dataContainer = meta.getPersistentDataContainer();
    // InteractionTool does not override toString, so this stores the constant's name, which
    // valueOf below turns back into the constant.
    dataContainer.set(this.interactionKey, PersistentDataType.STRING, toolType.toString());
    itemStack.setItemMeta(meta);
  }

  public InteractionTool getInteractionTag(ItemStack itemStack) {
    ItemMeta meta = itemStack.getItemMeta();
    if (meta == null) {
      return null;
    }
    PersistentDataContainer container = meta.getPersistentDataContainer();
    String typeValue = container.get(this.interactionKey, PersistentDataType.STRING);
    if (typeValue == null) {
      return null;
    }
    // A stored string that names no constant makes valueOf throw IllegalArgumentException.
    return InteractionTool.valueOf(typeValue);
  }


}
