package com.mibeto.advancedmachines.loredisplay;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

/**
 * Name and lore that the converters build for one outgoing item. Both start as null, which keeps
 * the item's own value.
 */
@Getter
public class ItemInfo {

  private final ItemStack item;
  @Setter
  private String displayName;
  private List<String> lore;

  public ItemInfo(ItemStack item) {
    this.item = item;
  }

  public void addLore(String line) {
    if (this.lore == null) {
      this.lore = Lists.newArrayList();
    }
    this.lore.add(line);
  }

  public void addLore(List<String> lines) {
    lines.forEach(this::addLore);
  }

}
