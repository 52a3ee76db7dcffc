// Stand-in for the Bukkit API (org.bukkit.permissions.Permissible): an object that holds permissions.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
  boolean hasPermission(String name);
}
