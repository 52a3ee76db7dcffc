// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.nbt.NBTItem): custom data on a copy of an item, in its meta's persistent data container.
package net.crytec.phoenix.api.nbt;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class NBTItem extends NBTCompound {

  private final ItemStack item;
  private final ItemMeta meta;

  /**
   * Works on a copy of the item; getItem returns it with the changes. An empty slot (null or air)
   * holds no data.
   */
  public NBTItem(ItemStack item) {
    super(null, null);
    this.item = item == null ? null : item.clone();
    this.meta = item == null ? null : this.item.getItemMeta();
  }

  public ItemStack getItem() {
    return this.item;
  }

  @Override
  PersistentDataContainer read() {
    return this.meta == null ? null : this.meta.getPersistentDataContainer();
  }

  @Override
  PersistentDataContainer readOrCreate() {
    return this.read();
  }

  @Override
  void write(PersistentDataContainer container) {
    this.item.setItemMeta(this.meta);
  }
}
