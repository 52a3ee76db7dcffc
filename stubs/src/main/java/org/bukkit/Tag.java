// Stand-in for the Bukkit API (org.bukkit.Tag): a named group of keyed values (only SIGNS is used).
package org.bukkit;

import java.util.EnumSet;
import java.util.Set;

public interface Tag<T extends Keyed> extends Keyed {
  Tag<Material> SIGNS = new Tag<Material>() {
    private final Set<Material> values = EnumSet.noneOf(Material.class);

    {
      for (Material m : Material.values()) {
        if (m.name().endsWith("_SIGN")) {
          values.add(m);
        }
      }
    }

    @Override
    public boolean isTagged(Material item) {
      return values.contains(item);
    }

    @Override
    public Set<Material> getValues() {
      return EnumSet.copyOf(values);
    }

    @Override
    public NamespacedKey getKey() {
      return NamespacedKey.minecraft("signs");
    }
  };

  boolean isTagged(T item);

  Set<T> getValues();
}
