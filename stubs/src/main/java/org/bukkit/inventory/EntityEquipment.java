// Stand-in for the Bukkit API (org.bukkit.inventory.EntityEquipment): what a mob wears and holds.
package org.bukkit.inventory;

public interface EntityEquipment {
  ItemStack getItemInMainHand();

  void setItemInMainHand(ItemStack item);

  void setHelmet(ItemStack helmet);
}
