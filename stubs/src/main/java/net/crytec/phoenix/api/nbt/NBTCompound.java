// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.nbt.NBTCompound): a named data compound, kept as a nested persistent data container.
package net.crytec.phoenix.api.nbt;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class NBTCompound {

  private final NBTCompound parent;
  private final String name;

  NBTCompound(NBTCompound parent, String name) {
    this.parent = parent;
    this.name = name;
  }

  /**
   * This compound's container, or null while it does not exist.
   */
  PersistentDataContainer read() {
    PersistentDataContainer outer = this.parent.read();
    return outer == null ? null : outer.get(key(this.name), PersistentDataType.TAG_CONTAINER);
  }

  PersistentDataContainer readOrCreate() {
    PersistentDataContainer container = this.read();
    return container != null ? container : this.parent.readOrCreate().getAdapterContext().newPersistentDataContainer();
  }

  /**
   * Stores the changed container in its parent, up to the item.
   */
  void write(PersistentDataContainer container) {
    PersistentDataContainer outer = this.parent.readOrCreate();
    outer.set(key(this.name), PersistentDataType.TAG_CONTAINER, container);
    this.parent.write(outer);
  }

  public boolean hasKey(String key) {
    PersistentDataContainer container = this.read();
    NamespacedKey namespacedKey = key(key);
    return container != null && (container.has(namespacedKey, PersistentDataType.STRING)
        || container.has(namespacedKey, PersistentDataType.TAG_CONTAINER));
  }

  public String getString(String key) {
    PersistentDataContainer container = this.read();
    return container == null ? null : container.get(key(key), PersistentDataType.STRING);
  }

  public void setString(String key, String value) {
    PersistentDataContainer container = this.readOrCreate();
    container.set(key(key), PersistentDataType.STRING, value);
    this.write(container);
  }

  /**
   * The compound stored under name, or null when there is none.
   */
  public NBTCompound getCompound(String name) {
    NBTCompound compound = new NBTCompound(this, name);
    return compound.read() == null ? null : compound;
  }

  public NBTCompound addCompound(String name) {
    NBTCompound compound = new NBTCompound(this, name);
    if (compound.read() == null) {
      compound.write(compound.readOrCreate());
    }
    return compound;
  }

  public NBTList<String> getStringList(String name) {
    return new NBTList<>(this, name);
  }

  /**
   * Data keys may hold any characters, namespaced keys only [a-z0-9._-]: an upper-case letter is
   * written as '.' and the letter, any other character as '/' and four hex digits.
   */
  static NamespacedKey key(String name) {
    StringBuilder builder = new StringBuilder();
    for (char c : name.toCharArray()) {
      if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
        builder.append(c);
      } else if (c >= 'A' && c <= 'Z') {
        builder.append('.').append(Character.toLowerCase(c));
      } else {
        builder.append('/').append(String.format("%04x", (int) c));
      }
    }
    return new NamespacedKey("phoenix", builder.toString());
  }
}
