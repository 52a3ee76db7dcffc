// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.data.CraftAgeable): a crop's growth age, with its produce.
package org.bukkit.craftbukkit.v1_14_R1.block.data;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.inventory.ItemStack;

public class CraftAgeable extends CraftBlockData implements Ageable {
  private static final long serialVersionUID = 1L;

  private final int maximumAge;
  private int age;

  public CraftAgeable(Material material, int maximumAge) {
    super(material);
    this.maximumAge = maximumAge;
  }

  @Override
  public int getAge() {
    return age;
  }

  @Override
  public void setAge(int age) {
    if (age < 0 || age > maximumAge) {
      throw new IllegalArgumentException("Age " + age + " out of range 0.." + maximumAge);
    }
    this.age = age;
  }

  @Override
  public int getMaximumAge() {
    return maximumAge;
  }

  @Override
  protected boolean setProperty(String key, String value) {
    if (!key.equals("age")) {
      return false;
    }
    try {
      setAge(Integer.parseInt(value));
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  @Override
  protected String properties() {
    return "age=" + age;
  }

  /** A crop drops its produce: a ripe wheat or beetroot also gives a seed, an unripe one only the seed. */
  @Override
  public List<ItemStack> getDrops(ItemStack tool) {
    // Each drop here is one fixed item whatever the tool, unlike the game, where ripe carrots, for
    // example, drop several and ripe wheat drops a random number of seeds.
    boolean ripe = age == maximumAge;
    List<ItemStack> drops = new ArrayList<>();
    switch (getMaterial().name()) {
      case "WHEAT":
        if (ripe) {
          drops.add(new ItemStack(Material.WHEAT));
        }
        drops.add(new ItemStack(Material.WHEAT_SEEDS));
        return drops;
      case "BEETROOTS":
        if (ripe) {
          drops.add(new ItemStack(Material.BEETROOT));
        }
        drops.add(new ItemStack(Material.BEETROOT_SEEDS));
        return drops;
      case "CARROTS":
        drops.add(new ItemStack(Material.CARROT));
        return drops;
      case "POTATOES":
        drops.add(new ItemStack(Material.POTATO));
        return drops;
      case "MELON_STEM":
        drops.add(new ItemStack(Material.MELON_SEEDS));
        return drops;
      case "PUMPKIN_STEM":
        drops.add(new ItemStack(Material.PUMPKIN_SEEDS));
        return drops;
      default:
        return super.getDrops(tool);
    }
  }
}
