/*
 * Creates the item duct's GUI for a given duct and player, keyed by the item duct machine type and
 * bound to ItemDuct as its context type.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class ItemDuctGUIFactory implements StaticGUIFactory<ItemDuct, ItemDuctGUI> {

  @Override
  public ItemDuctGUI createInstance(ItemDuct context, Player player) {
    return new ItemDuctGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // The key comes from the item duct machine type.
    return BaseMachineType.ITEM_DUCT.getRegistryKey();
  }

  @Override
  public Class<ItemDuct> getContextClass() {
    return ItemDuct.class;
  }

}
