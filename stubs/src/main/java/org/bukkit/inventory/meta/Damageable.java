// Stand-in for the Bukkit API (org.bukkit.inventory.meta.Damageable): the damage (used durability) of an item.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
  boolean hasDamage();

  int getDamage();

  void setDamage(int damage);

  @Override
  Damageable clone();
}
