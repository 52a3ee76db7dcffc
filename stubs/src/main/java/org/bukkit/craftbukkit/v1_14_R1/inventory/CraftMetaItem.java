// Stand-in for the server's item meta (CraftBukkit): name, lore, enchantments, flags, damage and data of an item, equal by value.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.persistence.CraftPersistentDataContainer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Only name, lore, enchantments, flags, damage and persistent data are kept, while CraftBukkit's
 * meta also holds repair cost, unbreakable, attribute modifiers and custom model data, which this
 * stub cannot store.
 */
public class CraftMetaItem implements ItemMeta, Damageable, Serializable {
  private static final long serialVersionUID = 1L;

  private String displayName;
  private ArrayList<String> lore;
  private LinkedHashMap<Enchantment, Integer> enchantments = new LinkedHashMap<>();
  private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
  private int damage;
  private CraftPersistentDataContainer persistentDataContainer = new CraftPersistentDataContainer();

  public CraftMetaItem() {
  }

  /** A blank meta of the kind an item of this type carries. */
  public static CraftMetaItem forType(Material type) {
    // Only player heads get their own meta kind here, and every other material gets the plain
    // meta, whereas CraftBukkit also gives books, potions, banners, leather armor and other
    // materials their own meta classes.
    return type == Material.PLAYER_HEAD || type == Material.PLAYER_WALL_HEAD ? new CraftMetaSkull() : new CraftMetaItem();
  }

  /** A copy of the given meta, converted to the kind an item of this type carries. */
  public static CraftMetaItem asMetaFor(Material type, ItemMeta meta) {
    CraftMetaItem from = (CraftMetaItem) meta;
    CraftMetaItem target = forType(type);
    if (target.getClass() == from.getClass()) {
      return from.clone();
    }
    target.displayName = from.displayName;
    target.lore = from.lore == null ? null : new ArrayList<>(from.lore);
    target.enchantments = new LinkedHashMap<>(from.enchantments);
    target.flags = EnumSet.copyOf(from.flags);
    target.damage = from.damage;
    target.persistentDataContainer = from.persistentDataContainer.copy();
    return target;
  }

  /** True when this meta holds nothing (an item with it is a plain item). */
  public boolean isEmpty() {
    return displayName == null && lore == null && enchantments.isEmpty() && flags.isEmpty() && damage == 0
        && persistentDataContainer.isEmpty();
  }

  @Override
  public boolean hasDisplayName() {
    return displayName != null && !displayName.isEmpty();
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public void setDisplayName(String name) {
    this.displayName = name == null || name.isEmpty() ? null : name;
  }

  @Override
  public boolean hasLore() {
    return lore != null && !lore.isEmpty();
  }

  @Override
  public List<String> getLore() {
    return lore == null ? null : new ArrayList<>(lore);
  }

  @Override
  public void setLore(List<String> lore) {
    this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
  }

  @Override
  public int getEnchantLevel(Enchantment ench) {
    Integer level = enchantments.get(ench);
    return level == null ? 0 : level;
  }

  @Override
  public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
    if (ignoreRestrictions || level >= ench.getStartLevel() && level <= ench.getMaxLevel()) {
      Integer old = enchantments.put(ench, level);
      return old == null || old != level;
    }
    return false;
  }

  @Override
  public void addItemFlags(ItemFlag... itemFlags) {
    Collections.addAll(flags, itemFlags);
  }

  @Override
  public boolean hasDamage() {
    return damage > 0;
  }

  @Override
  public int getDamage() {
    return damage;
  }

  @Override
  public void setDamage(int damage) {
    this.damage = damage;
  }

  @Override
  public CraftPersistentDataContainer getPersistentDataContainer() {
    return persistentDataContainer;
  }

  @Override
  public CraftMetaItem clone() {
    try {
      CraftMetaItem clone = (CraftMetaItem) super.clone();
      clone.lore = lore == null ? null : new ArrayList<>(lore);
      clone.enchantments = new LinkedHashMap<>(enchantments);
      clone.flags = EnumSet.copyOf(flags);
      clone.persistentDataContainer = persistentDataContainer.copy();
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    CraftMetaItem other = (CraftMetaItem) o;
    return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
        && enchantments.equals(other.enchantments) && flags.equals(other.flags) && damage == other.damage
        && persistentDataContainer.equals(other.persistentDataContainer);
  }

  @Override
  public int hashCode() {
    int hash = Objects.hash(displayName, lore, damage, persistentDataContainer);
    hash = hash * 31 + enchantments.hashCode();
    for (ItemFlag f : flags) {
      hash = hash * 31 + f.name().hashCode();
    }
    return hash;
  }

  /** The meta's parts as "name=value" for toString; subclasses add theirs. */
  protected void describe(List<String> parts) {
    if (displayName != null) {
      parts.add("display-name=" + displayName);
    }
    if (lore != null) {
      parts.add("lore=" + lore);
    }
    if (!enchantments.isEmpty()) {
      List<String> ench = new ArrayList<>();
      for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
        ench.add(e.getKey().getName() + "=" + e.getValue());
      }
      parts.add("enchants={" + String.join(", ", ench) + "}");
    }
    if (!flags.isEmpty()) {
      parts.add("ItemFlags=" + flags);
    }
    if (damage != 0) {
      parts.add("Damage=" + damage);
    }
    if (!persistentDataContainer.isEmpty()) {
      parts.add("PublicBukkitValues=" + persistentDataContainer);
    }
  }

  protected String metaType() {
    return "UNSPECIFIC";
  }

  @Override
  public String toString() {
    List<String> parts = new ArrayList<>();
    parts.add("meta-type=" + metaType());
    describe(parts);
    return metaType() + "_META:{" + String.join(", ", parts) + "}";
  }
}
