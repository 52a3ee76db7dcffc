/*
 * Builds an ItemFilterGUI for a player around an ItemFilter, and reports this factory's key and
 * context class.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;

import org.bukkit.entity.Player;

public class ItemFilterGUIFactory implements StaticGUIFactory<ItemFilter, ItemFilterGUI> {

  /**
   * getGUIKey returns this constant, so changing it changes the key this factory reports.
   */
  public static final String REGISTRY_KEY = "item_filter";

  @Override
  public ItemFilterGUI createInstance(ItemFilter context, Player player) {
    return new ItemFilterGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return ItemFilterGUIFactory.REGISTRY_KEY;
  }

  @Override
  public Class<ItemFilter> getContextClass() {
    return ItemFilter.class;
  }

}
