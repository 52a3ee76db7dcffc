// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): an item's name, lore, enchantments, flags and data.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends Cloneable, PersistentDataHolder {
  boolean hasDisplayName();

  String getDisplayName();

  void setDisplayName(String name);

  boolean hasLore();

  List<String> getLore();

  void setLore(List<String> lore);

  int getEnchantLevel(Enchantment ench);

  boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

  void addItemFlags(ItemFlag... itemFlags);

  ItemMeta clone();
}
