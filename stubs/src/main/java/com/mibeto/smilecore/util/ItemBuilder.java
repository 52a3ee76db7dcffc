// Stand-in for the smilecore helper library (com.mibeto.smilecore.util.ItemBuilder): only the members 001 calls.
package com.mibeto.smilecore.util;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Edits the given stack itself (callers clone first where they must); build() writes the meta back. */
public class ItemBuilder {

  private final ItemStack item;
  private final ItemMeta meta;

  public ItemBuilder(Material material) {
    this(new ItemStack(material));
  }

  public ItemBuilder(ItemStack item) {
    this.item = item;
    this.meta = item.getItemMeta();
  }

  public ItemBuilder name(String name) {
    meta.setDisplayName(name);
    return this;
  }

  /** Appends one line to the lore. */
  public ItemBuilder lore(String line) {
    return lore(List.of(line));
  }

  /** Appends the lines to the lore. */
  public ItemBuilder lore(List<String> lines) {
    List<String> lore = meta.getLore() == null ? new ArrayList<>() : new ArrayList<>(meta.getLore());
    lore.addAll(lines);
    meta.setLore(lore);
    return this;
  }

  public ItemBuilder enchant(Enchantment enchantment, int level) {
    meta.addEnchant(enchantment, level, true);
    return this;
  }

  public ItemBuilder flag(ItemFlag flag) {
    meta.addItemFlags(flag);
    return this;
  }

  public ItemStack build() {
    item.setItemMeta(meta);
    return item;
  }
}
