// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): an item's name, lore, enchantments, flags and data.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;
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

  boolean hasEnchants();

  boolean hasEnchant(Enchantment ench);

  int getEnchantLevel(Enchantment ench);

  Map<Enchantment, Integer> getEnchants();

  boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

  boolean removeEnchant(Enchantment ench);

  void addItemFlags(ItemFlag... itemFlags);

  void removeItemFlags(ItemFlag... itemFlags);

  Set<ItemFlag> getItemFlags();

  boolean hasItemFlag(ItemFlag flag);

  ItemMeta clone();
}
