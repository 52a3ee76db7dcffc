/*
 * Holds an item filter that accepts or rejects item stacks, either by material or by exact item
 * match, and serves as the context that the filter GUI edits. Exact items are kept as single-count
 * copies, and the material set is kept in step with them so that either match mode can be switched
 * on at any time. The test method combines the blacklist flag and the exact flag to decide which
 * of the two sets is checked, and whether a match passes or blocks the item.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.guis.GUIManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemFilter implements Predicate<ItemStack> {

  /**
   * Only the exact-item set is measured against this limit, through hasSpace. addItem does not
   * check it, so callers must ask hasSpace first, as the filter GUI does.
   */
  private static final int MAX_SIZE = 18;

  private final EnumSet<Material> selectedMaterials = EnumSet.noneOf(Material.class);
  /**
   * Insertion order is kept, so the lines from getContent and the GUI slots follow the order in
   * which items were added.
   */
  private final Set<ItemStack> selectedExactItems = new LinkedHashSet<>();
  private boolean blackList = true;
  private boolean exact = false;

  /**
   * Replaces this filter's whole state with a copy of the other filter's sets and flags. Entries
   * already held here are cleared first, not merged.
   */
  protected void load(final ItemFilter other) {
    this.selectedMaterials.clear();
    this.selectedExactItems.clear();
    this.selectedMaterials.addAll(other.selectedMaterials);
    this.selectedExactItems.addAll(other.selectedExactItems);
    this.blackList = other.blackList;
    this.exact = other.exact;
  }

  public List<String> getContent() {
    final List<String> lines = new ArrayList<>();

    if (this.exact) {
      for (final ItemStack item : this.selectedExactItems) {
        lines.add("§f- §7" + item.toString());
      }
    } else {
      for (final Material material : this.selectedMaterials) {
        lines.add("§f- §7" + material.toString());
      }
    }

    return lines;
  }

  public boolean hasSpace() {
    return this.selectedExactItems.size() < MAX_SIZE;
  }

  public List<ItemStack> getItemContent() {
    return new ArrayList<>(this.selectedExactItems);
  }

  public void openForEdit(final Player player, final GUIManager guiManager) {
    guiManager.openContextualGUI(player, ItemFilterGUIFactory.REGISTRY_KEY, this, ItemFilter.class);
  }

  /**
   * The stored copy is cloned and given an amount of 1. Adding the same item twice with different
   * stack sizes therefore yields one equal entry rather than two.
   */
  public void addItem(final ItemStack itemStack) {
    final ItemStack item = itemStack.clone();
    item.setAmount(1);
    this.selectedExactItems.add(item);
    this.selectedMaterials.add(item.getType());
  }

  /**
   * The material is dropped only when no remaining exact item has that type. For example, with two
   * differently named DIAMOND_SWORD items stored, removing one keeps DIAMOND_SWORD in the material
   * set.
   */
  public void removeItem(final ItemStack itemStack) {
    this.selectedExactItems.remove(itemStack);
    final Material material = itemStack.getType();
    if (this.selectedExactItems.stream().noneMatch(item -> item.getType() == material)) {
      this.selectedMaterials.remove(material);
    }
  }

  /**
   * A null stack never passes. With the default blacklist mode and nothing selected, every item
   * passes, while an empty whitelist passes none. Exact mode uses isSimilar, so stack size is
   * ignored when matching.
   */
  @Override
  public boolean test(final ItemStack itemStack) {
    if (itemStack == null) {
      return false;
    }
    if (this.blackList) {
      if (this.exact) {
        return this.selectedExactItems.stream().noneMatch(item -> item.isSimilar(itemStack));
      }
      return !this.selectedMaterials.contains(itemStack.getType());
    }
    if (this.exact) {
      return this.selectedExactItems.stream().anyMatch(item -> item.isSimilar(itemStack));
    }
    return this.selectedMaterials.contains(itemStack.getType());
  }

  public boolean isBlackList() {
    return this.blackList;
  }

  public void setBlackList(final boolean blackList) {
    this.blackList = blackList;
  }

  public boolean isExact() {
    return this.exact;
  }

  public void setExact(final boolean exact) {
    this.exact = exact;
  }
}
