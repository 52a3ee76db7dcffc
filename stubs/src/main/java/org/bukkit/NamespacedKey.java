// Stand-in for the Bukkit API (org.bukkit.NamespacedKey): a "namespace:key" identifier.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;
import org.bukkit.plugin.Plugin;

/**
 * Holds a namespace and a key; unlike Bukkit, whose constructors throw IllegalArgumentException
 * for an invalid namespace or key, these constructors accept any strings, so only fromString
 * checks them.
 */
public final class NamespacedKey {
  public static final String MINECRAFT = "minecraft";
  private static final Pattern VALID_NAMESPACE = Pattern.compile("[a-z0-9._-]+");
  private static final Pattern VALID_KEY = Pattern.compile("[a-z0-9/._-]+");

  private final String namespace;
  private final String key;

  public NamespacedKey(String namespace, String key) {
    this.namespace = namespace;
    this.key = key;
  }

  public NamespacedKey(Plugin plugin, String key) {
    this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
  }

  public String getNamespace() {
    return namespace;
  }

  public String getKey() {
    return key;
  }

  public static NamespacedKey minecraft(String key) {
    return new NamespacedKey(MINECRAFT, key);
  }

  /** Parses "namespace:key" or "key" (namespace minecraft); null when it is not a valid key. */
  public static NamespacedKey fromString(String string) {
    // Null or empty input gives null here, while Bukkit throws IllegalArgumentException.
    if (string == null || string.isEmpty()) {
      return null;
    }
    String[] parts = string.split(":", 3);
    if (parts.length > 2) {
      return null;
    }
    String namespace = parts.length == 2 ? parts[0] : MINECRAFT;
    String key = parts.length == 2 ? parts[1] : parts[0];
    if (namespace.isEmpty()) {
      namespace = MINECRAFT;
    }
    if (!VALID_NAMESPACE.matcher(namespace).matches() || !VALID_KEY.matcher(key).matches()) {
      return null;
    }
    return new NamespacedKey(namespace, key);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof NamespacedKey)) {
      return false;
    }
    NamespacedKey other = (NamespacedKey) o;
    return namespace.equals(other.namespace) && key.equals(other.key);
  }

  @Override
  public int hashCode() {
    return 31 * namespace.hashCode() + key.hashCode();
  }

  @Override
  public String toString() {
    return namespace + ":" + key;
  }
}
