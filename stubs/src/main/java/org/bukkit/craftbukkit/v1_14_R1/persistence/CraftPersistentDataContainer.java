// Stand-in for the server's persistent data container (CraftBukkit): primitive values by key, equal by value, deep-copied.
package org.bukkit.craftbukkit.v1_14_R1.persistence;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class CraftPersistentDataContainer implements PersistentDataContainer, Serializable {
  private static final long serialVersionUID = 1L;

  // "namespace:key" -> stored primitive value
  private final TreeMap<String, Object> values = new TreeMap<>();

  public CraftPersistentDataContainer() {
  }

  /** A deep copy of the given container. */
  public CraftPersistentDataContainer(CraftPersistentDataContainer other) {
    for (Map.Entry<String, Object> e : other.values.entrySet()) {
      values.put(e.getKey(), copyValue(e.getValue()));
    }
  }

  public CraftPersistentDataContainer copy() {
    return new CraftPersistentDataContainer(this);
  }

  @Override
  public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
    T primitive = type.toPrimitive(value, getAdapterContext());
    values.put(key.toString(), copyValue(primitive));
  }

  @Override
  public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
    Object value = values.get(key.toString());
    return value != null && type.getPrimitiveType().isInstance(value);
  }

  @Override
  public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
    Object value = values.get(key.toString());
    if (value == null) {
      return null;
    }
    // A value stored under another primitive type fails this cast with ClassCastException, where
    // Bukkit's container throws IllegalArgumentException for the type mismatch.
    return type.fromPrimitive(type.getPrimitiveType().cast(copyValue(value)), getAdapterContext());
  }

  @Override
  public void remove(NamespacedKey key) {
    values.remove(key.toString());
  }

  @Override
  public boolean isEmpty() {
    return values.isEmpty();
  }

  @Override
  public PersistentDataAdapterContext getAdapterContext() {
    return CraftPersistentDataAdapterContext.INSTANCE;
  }

  private static Object copyValue(Object value) {
    if (value instanceof byte[]) {
      return ((byte[]) value).clone();
    } else if (value instanceof int[]) {
      return ((int[]) value).clone();
    } else if (value instanceof long[]) {
      return ((long[]) value).clone();
    } else if (value instanceof CraftPersistentDataContainer) {
      return ((CraftPersistentDataContainer) value).copy();
    }
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CraftPersistentDataContainer)) {
      return false;
    }
    TreeMap<String, Object> other = ((CraftPersistentDataContainer) o).values;
    if (!values.keySet().equals(other.keySet())) {
      return false;
    }
    for (Map.Entry<String, Object> e : values.entrySet()) {
      if (!Objects.deepEquals(e.getValue(), other.get(e.getKey()))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    for (Map.Entry<String, Object> e : values.entrySet()) {
      hash += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[] {e.getValue()});
    }
    return hash;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<String, Object> e : values.entrySet()) {
      if (sb.length() > 1) {
        sb.append(", ");
      }
      Object v = e.getValue();
      String text;
      if (v instanceof byte[]) {
        text = Arrays.toString((byte[]) v);
      } else if (v instanceof int[]) {
        text = Arrays.toString((int[]) v);
      } else if (v instanceof long[]) {
        text = Arrays.toString((long[]) v);
      } else if (v instanceof String) {
        text = "\"" + v + "\"";
      } else {
        text = String.valueOf(v);
      }
      sb.append(e.getKey()).append('=').append(text);
    }
    return sb.append('}').toString();
  }
}
