/*
 * Builds an ItemGathererGUI for a player around an ItemGatherer, and reports this factory's key
 * and context class.
 */
package com.mibeto.advancedmachines.machines.impl.itemgatherer;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class ItemGathererGUIFactory implements StaticGUIFactory<ItemGatherer, ItemGathererGUI> {

  @Override
  public ItemGathererGUI createInstance(ItemGatherer context, Player player) {
    return new ItemGathererGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // Takes the key from the ITEM_GATHERER machine type rather than a constant here, so the key
    // changes if that entry changes.
    return BaseMachineType.ITEM_GATHERER.getRegistryKey();
  }

  @Override
  public Class<ItemGatherer> getContextClass() {
    return ItemGatherer.class;
  }
}
