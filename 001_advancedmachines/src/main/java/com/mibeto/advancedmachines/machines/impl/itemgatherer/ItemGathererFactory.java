/*
 * Registers the item gatherer's recipe and settings GUI factory when loaded, and builds gatherer
 * instances under the key "item_gatherer". ItemGathererConfiguration is named as the configuration
 * class to use for these machines.
 */
package com.mibeto.advancedmachines.machines.impl.itemgatherer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class ItemGathererFactory extends BaseMachineFactory<ItemGatherer> {

  @Override
  protected void onLoad(final AdvancedMachines pluginInstance) {
    pluginInstance.getRecipeManager().registerRecipe(new ItemGathererRecipe());
    pluginInstance.getGuiManager().registerGUIFactory(new ItemGathererGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<ItemGatherer>> Class<E> getConfigurationType() {
    // The cast is unchecked; it relies on ItemGathererConfiguration being a configuration for
    // ItemGatherer.
    return (Class<E>) ItemGathererConfiguration.class;
  }

  @Override
  public ItemGatherer createInstance(final TileState block, final UUID machineID, final Player user) {
    return new ItemGatherer(block, machineID, AdvancedMachines.get());
  }

  @Override
  public ItemGatherer createInstance(final TileState block, final UUID machineID) {
    return new ItemGatherer(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "item_gatherer";
  }

}
