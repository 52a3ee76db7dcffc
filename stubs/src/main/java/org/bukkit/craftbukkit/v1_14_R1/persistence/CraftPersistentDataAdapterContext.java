// Stand-in for the server's persistent data adapter context (CraftBukkit): hands out new empty containers.
package org.bukkit.craftbukkit.v1_14_R1.persistence;

import java.io.Serializable;
import org.bukkit.persistence.PersistentDataAdapterContext;

public final class CraftPersistentDataAdapterContext implements PersistentDataAdapterContext, Serializable {
  private static final long serialVersionUID = 1L;
  public static final CraftPersistentDataAdapterContext INSTANCE = new CraftPersistentDataAdapterContext();

  @Override
  public CraftPersistentDataContainer newPersistentDataContainer() {
    return new CraftPersistentDataContainer();
  }

  private Object readResolve() {
    return INSTANCE;
  }
}
