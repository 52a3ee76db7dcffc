/*
 * Wraps a nine-slot dropper inventory as the generator's fuel store. It opens through the GUI
 * manager with a filter that admits only non-null items that the generator's configuration lists
 * as fuel.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.ToolInventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class FurnaceGeneratorInventory extends ToolInventory {

  private final FurnaceGenerator generator;

  public FurnaceGeneratorInventory(final FurnaceGenerator generator) {
    super(Bukkit.createInventory(null, InventoryType.DROPPER, Translation.FURNACE_GENERATOR_FUEL_INV.getValue()));
    this.generator = generator;
  }

  @Override
  public void openFor(final Player player, final GUIManager guiManager) {
    // The configuration must already be applied, since the filter reads it.
    guiManager.openAsFiltered(inventory, player, item -> item != null && generator.getConfiguration().isFuel(item.getType()));
  }
}
