// Stand-in for the Bukkit API (org.bukkit.inventory.EquipmentSlot): which hand or armor slot.
package org.bukkit.inventory;

public enum EquipmentSlot {
  HAND
}
