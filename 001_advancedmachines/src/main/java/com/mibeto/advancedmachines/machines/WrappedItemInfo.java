/*
 * Holds an item's display name and lore, writes them onto item meta, and saves and loads them
 * through a persistent data container under two fixed keys.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.utils.Namespaces;
import com.mibeto.advancedmachines.utils.pdc.ComplexPersistentDataType;
import com.mibeto.advancedmachines.utils.pdc.StringList;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class WrappedItemInfo {

  /**
   * The lore list is kept by reference, so later changes to the caller's list show up in items
   * this is applied to.
   */
  public WrappedItemInfo(String name, List<String> lore) {
    this.displayName = name;
    this.lore = lore;
  }

  private final String displayName;
  private final List<String> lore;

  public void applyTo(ItemMeta meta) {
    meta.setLore(this.lore);
    meta.setDisplayName(this.displayName);
  }

  /**
   * The edited meta is set back on the stack; a null stack or meta fails the check with
   * IllegalArgumentException.
   */
  public void applyTo(ItemStack itemStack) {
    Preconditions.checkArgument(itemStack != null);
    ItemMeta meta = itemStack.getItemMeta();
    Preconditions.checkArgument(meta != null);
    this.applyTo(meta);
    itemStack.setItemMeta(meta);
  }

  public WrappedItemInfo(PersistentDataContainer container) {

    String name = container.get(Namespaces.WRAPPED_NAME, PersistentDataType.STRING);
    // A missing name key gives a fixed error name instead of null.
    this.displayName = name == null ? "§cERROR" : name;

    StringList strings = container.get(Namespaces.WRAPPED_LORE, ComplexPersistentDataType.STRING_LIST);
    // A missing lore key gives an empty, mutable list.
    this.lore = strings == null ? new ArrayList<>() : strings;

  }

  public PersistentDataContainer getAsContainer(PersistentDataAdapterContext context) {
    PersistentDataContainer container = context.newPersistentDataContainer();
    container.set(Namespaces.WRAPPED_NAME, PersistentDataType.STRING, this.displayName);
    // Lore is wrapped in StringList to match the type the container constructor reads back.
    container.set(Namespaces.WRAPPED_LORE, ComplexPersistentDataType.STRING_LIST, new StringList(this.lore));
    return container;
  }

}
