// Stand-in for CraftBukkit's entity equipment (org.bukkit.inventory.EntityEquipment): what a mob or armor stand wears and holds.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {
  private ItemStack mainHand;
  private ItemStack helmet;

  @Override
  public ItemStack getItemInMainHand() {
    return mainHand == null ? new ItemStack(Material.AIR) : mainHand.clone();
  }

  @Override
  public void setItemInMainHand(ItemStack item) {
    this.mainHand = item == null ? null : item.clone();
  }

  @Override
  public void setHelmet(ItemStack helmet) {
    this.helmet = helmet == null ? null : helmet.clone();
  }
}
