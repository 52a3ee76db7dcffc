// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataAdapterContext): creates containers for data type adapters.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
  PersistentDataContainer newPersistentDataContainer();
}
