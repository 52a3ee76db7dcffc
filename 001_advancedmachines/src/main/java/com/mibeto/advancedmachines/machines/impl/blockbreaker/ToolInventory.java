/*
 * Wraps a nine-slot dropper inventory that holds the tools a block breaker digs with, and turns a
 * tool and a block into break numbers. A block's health is its hardness times 5. A hit's damage is
 * ToolData's adjusted break speed for the block's material, scaled by the tool's Efficiency level.
 * The contents are saved to and loaded from JSON, and the inventory is opened through the GUI
 * manager with a filter that admits tools.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.utils.items.ToolData;
import com.mibeto.advancedmachines.utils.items.UtilItem;
import com.mibeto.advancedmachines.utils.json.GsonProvider;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ToolInventory {

  @Getter
  protected final Inventory inventory;

  public ToolInventory() {
    this(Bukkit.createInventory(null, InventoryType.DROPPER, Translation.TOOL_INVENTORY.getValue()));
  }

  protected ToolInventory(Inventory baseInventory) {
    this.inventory = baseInventory;
  }

  public ItemStack getFirstItem() {
    // Scans slots 0 to 7 for the first non-empty one and otherwise returns slot 8, which is itself
    // null when the inventory is empty.
    for (int i = 0; i < 8; i++) {
      ItemStack itemStack = this.getInventory().getItem(i);
      if (itemStack != null) {
        return itemStack;
      }
    }
    return this.getInventory().getItem(8);
  }

  public float getBaseHealth(Block block) {
    // Example: a hardness of 1.5 gives 7.5 health.
    return block.getType().getHardness() * 5.0F;
  }

  public float getDamage(ItemStack itemStack, Block block) {
    return this.getBaseDamage(itemStack, block) * this.getEnchantmentScale(itemStack);
  }

  private float getBaseDamage(ItemStack itemStack, Block block) {
    return ToolData.getInstance().getAdjustedBreakSpeed(itemStack, block.getType());
  }

  private float getEnchantmentScale(ItemStack itemStack) {
    if (itemStack == null) {
      return 1F;
    }
    // Each Efficiency level adds 15%, so level 3 scales damage by 1.45.
    return 1F + (itemStack.getEnchantmentLevel(Enchantment.DIG_SPEED) * 0.15F);
  }

  public String saveToJson() {
    return GsonProvider.toJson(this.inventory.getContents());
  }

  public void loadFromJson(String json) {
    this.inventory.setContents(GsonProvider.fromJson(json, ItemStack[].class));
  }

  public void openFor(Player player, GUIManager guiManager) {
    guiManager.openAsFiltered(this.inventory, player, UtilItem::isTool);
  }

}
