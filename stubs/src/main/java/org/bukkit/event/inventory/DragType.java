// Stand-in for the Bukkit API (org.bukkit.event.inventory.DragType): how a drag spread the cursor.
package org.bukkit.event.inventory;

public enum DragType {
  SINGLE, EVEN
}
