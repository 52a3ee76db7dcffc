/*
 * When loaded, registers the item duct crafting recipe and two GUI factories, one for the duct and
 * one for its filter. Builds ItemDuct instances for a tile block and id, and reports
 * ItemDuctConfiguration as the configuration type. Both creation methods build the duct the same
 * way and ignore the placing player. Machines of this kind are registered under the key item_duct.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class ItemDuctFactory extends BaseMachineFactory<ItemDuct> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getRecipeManager().registerRecipe(new ItemDuctRecipe());
    pluginInstance.getGuiManager().registerGUIFactory(new ItemDuctGUIFactory());
    pluginInstance.getGuiManager().registerGUIFactory(new ItemFilterGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<ItemDuct>> Class<E> getConfigurationType() {
    // Unchecked cast; E can only be ItemDuctConfiguration here.
    return (Class<E>) ItemDuctConfiguration.class;
  }

  @Override
  public ItemDuct createInstance(TileState block, UUID machineID, Player user) {
    return new ItemDuct(block, machineID, AdvancedMachines.get());
  }

  @Override
  public ItemDuct createInstance(TileState block, UUID machineID) {
    return new ItemDuct(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "item_duct";
  }
}
