// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.item.ItemBuilder): builds an item step by step.
package net.crytec.phoenix.api.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder implements ItemFactory {

  private final ItemStack item;
  private final ItemMeta meta;

  public ItemBuilder(Material material) {
    this(new ItemStack(material));
  }

  /**
   * Works on a copy; the given item is left as it is.
   */
  public ItemBuilder(ItemStack item) {
    this.item = item.clone();
    this.meta = this.item.getItemMeta();
  }

  public ItemBuilder name(String name) {
    this.meta.setDisplayName(name);
    return this;
  }

  /**
   * Appends a line below the existing lore.
   */
  public ItemBuilder lore(String line) {
    List<String> lore = this.meta.hasLore() ? new ArrayList<>(this.meta.getLore()) : new ArrayList<>();
    lore.add(line);
    this.meta.setLore(lore);
    return this;
  }

  /**
   * Appends the lines below the existing lore.
   */
  public ItemBuilder lore(List<String> lines) {
    List<String> lore = this.meta.hasLore() ? new ArrayList<>(this.meta.getLore()) : new ArrayList<>();
    lore.addAll(lines);
    this.meta.setLore(lore);
    return this;
  }

  public ItemBuilder setItemFlag(ItemFlag flag) {
    this.meta.addItemFlags(flag);
    return this;
  }

  public ItemBuilder amount(int amount) {
    this.item.setAmount(amount);
    return this;
  }

  @Override
  public ItemBuilder enchantment(Enchantment enchantment) {
    return this.enchantment(enchantment, 1);
  }

  @Override
  public ItemBuilder enchantment(Enchantment enchantment, int level) {
    this.meta.addEnchant(enchantment, level, true);
    return this;
  }

  @Override
  public ItemStack build() {
    this.item.setItemMeta(this.meta);
    return this.item.clone();
  }
}
