// Stand-in for the Bukkit API (org.bukkit.event.inventory.ClickType): how a slot was clicked.
package org.bukkit.event.inventory;

public enum ClickType {
  LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT;

  public boolean isRightClick() {
    return this == RIGHT || this == SHIFT_RIGHT;
  }

  public boolean isLeftClick() {
    return this == LEFT || this == SHIFT_LEFT;
  }

  public boolean isShiftClick() {
    return this == SHIFT_LEFT || this == SHIFT_RIGHT;
  }
}
