// Stand-in for the Bukkit API (org.bukkit.Axis): the three block axes.
package org.bukkit;

public enum Axis {
  X, Y, Z
}
