// Stand-in for the Bukkit API (org.bukkit.enchantments.Enchantment): the enchantments the plug-ins name.
package org.bukkit.enchantments;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class Enchantment implements Keyed {
  private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

  public static final Enchantment ARROW_DAMAGE = new Simple("power", "ARROW_DAMAGE", 5);
  public static final Enchantment DIG_SPEED = new Simple("efficiency", "DIG_SPEED", 5);
  public static final Enchantment DURABILITY = new Simple("unbreaking", "DURABILITY", 3);
  public static final Enchantment LOOT_BONUS_BLOCKS = new Simple("fortune", "LOOT_BONUS_BLOCKS", 3);
  public static final Enchantment SILK_TOUCH = new Simple("silk_touch", "SILK_TOUCH", 1);

  private final NamespacedKey key;

  public Enchantment(NamespacedKey key) {
    this.key = key;
  }

  @Override
  public NamespacedKey getKey() {
    return key;
  }

  public abstract String getName();

  public abstract int getMaxLevel();

  /**
   * Fixed at 1 here, while the real getStartLevel is abstract and each enchantment gives its own.
   */
  public int getStartLevel() {
    return 1;
  }

  public static Enchantment getByKey(NamespacedKey key) {
    return BY_KEY.get(key);
  }

  /**
   * Lists only the five constants declared above, in declaration order, not every enchantment the
   * real class knows.
   */
  public static Enchantment[] values() {
    return BY_KEY.values().toArray(new Enchantment[0]);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Enchantment && key.equals(((Enchantment) o).key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Enchantment[" + key + ", " + getName() + "]";
  }

  /** The plain vanilla enchantment; serialized by key so that a read copy is the constant itself. */
  private static final class Simple extends Enchantment implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final int maxLevel;

    Simple(String key, String name, int maxLevel) {
      super(NamespacedKey.minecraft(key));
      this.name = name;
      this.maxLevel = maxLevel;
      BY_KEY.put(getKey(), this);
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public int getMaxLevel() {
      return maxLevel;
    }

    private Object writeReplace() throws ObjectStreamException {
      return new Ref(getKey().toString());
    }
  }

  private static final class Ref implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String key;

    Ref(String key) {
      this.key = key;
    }

    private Object readResolve() throws ObjectStreamException {
      return getByKey(NamespacedKey.fromString(key));
    }
  }
}
