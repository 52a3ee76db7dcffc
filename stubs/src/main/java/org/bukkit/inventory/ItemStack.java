// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): a value of type, amount and meta (copied in and out).
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  private Material type = Material.AIR;
  private int amount = 0;
  // null while the item carries no meta data
  private CraftMetaItem meta;

  protected ItemStack() {
  }

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    if (type == null) {
      throw new IllegalArgumentException("Material cannot be null");
    }
    this.type = type;
    this.amount = amount;
  }

  public ItemStack(ItemStack stack) {
    this(stack.getType(), stack.getAmount());
    if (stack.hasItemMeta()) {
      setItemMeta(stack.getItemMeta());
    }
  }

  public Material getType() {
    return type;
  }

  public void setType(Material type) {
    if (type == null) {
      throw new IllegalArgumentException("Material cannot be null");
    }
    this.type = type;
    if (meta != null) {
      meta = type.isAir() ? null : CraftMetaItem.asMetaFor(type, meta);
    }
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getMaxStackSize() {
    return getType().getMaxStackSize();
  }

  public boolean hasItemMeta() {
    return meta != null;
  }

  /** A copy of this item's meta (null for AIR); change it and hand it back with setItemMeta. */
  public ItemMeta getItemMeta() {
    if (getType().isAir()) {
      return null;
    }
    return meta == null ? CraftMetaItem.forType(getType()) : meta.clone();
  }

  /** Stores a copy of the given meta (converted to this item's kind of meta); null removes it. */
  public boolean setItemMeta(ItemMeta itemMeta) {
    if (itemMeta == null || getType().isAir()) {
      meta = null;
      return true;
    }
    CraftMetaItem copy = CraftMetaItem.asMetaFor(getType(), itemMeta);
    meta = copy.isEmpty() ? null : copy;
    return true;
  }

  public int getEnchantmentLevel(Enchantment ench) {
    return meta == null ? 0 : meta.getEnchantLevel(ench);
  }

  /** Same type and meta; the amount may differ. */
  public boolean isSimilar(ItemStack stack) {
    if (stack == null) {
      return false;
    }
    if (stack == this) {
      return true;
    }
    return getType() == stack.getType() && Objects.equals(meta, stack.meta);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ItemStack)) {
      return false;
    }
    ItemStack stack = (ItemStack) obj;
    return getAmount() == stack.getAmount() && isSimilar(stack);
  }

  @Override
  public int hashCode() {
    int hash = getType().name().hashCode();
    hash = hash * 31 + getAmount();
    return hash * 31 + (meta == null ? 0 : meta.hashCode());
  }

  @Override
  public ItemStack clone() {
    try {
      ItemStack itemStack = (ItemStack) super.clone();
      if (meta != null) {
        itemStack.meta = meta.clone();
      }
      return itemStack;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public String toString() {
    return "ItemStack{" + getType().name() + " x " + getAmount() + (meta == null ? "" : ", " + meta) + "}";
  }
}
