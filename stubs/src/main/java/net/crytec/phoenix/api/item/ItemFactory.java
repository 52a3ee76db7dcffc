// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.item.ItemFactory): the item-building calls shared by its builders.
package net.crytec.phoenix.api.item;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public interface ItemFactory {

  ItemFactory enchantment(Enchantment enchantment);

  ItemFactory enchantment(Enchantment enchantment, int level);

  ItemStack build();
}
