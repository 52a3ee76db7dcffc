// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData): a block's type and properties, by value.
package org.bukkit.craftbukkit.v1_14_R1.block.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.SoundGroup;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftSoundGroup;
import org.bukkit.craftbukkit.v1_14_R1.block.data.type.CraftWallSign;
import org.bukkit.inventory.ItemStack;

public class CraftBlockData implements BlockData, Serializable {
  private static final long serialVersionUID = 1L;

  private static final Set<BlockFace> ALL = EnumSet.allOf(BlockFace.class);
  private static final Set<BlockFace> HORIZONTAL =
      EnumSet.of(BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST);
  private static final Set<BlockFace> HOPPER =
      EnumSet.of(BlockFace.DOWN, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST);

  private final Material material;

  protected CraftBlockData(Material material) {
    this.material = material;
  }

  /** The default block data of a block material (what Material.createBlockData / Bukkit.createBlockData give). */
  public static CraftBlockData newData(Material material) {
    if (material == null || !material.isBlock()) {
      throw new IllegalArgumentException("Not a block material: " + material);
    }
    String name = material.name();
    switch (name) {
      case "WHEAT":
      case "CARROTS":
      case "POTATOES":
      case "MELON_STEM":
      case "PUMPKIN_STEM":
        return new CraftAgeable(material, 7);
      case "BEETROOTS":
      case "NETHER_WART":
        return new CraftAgeable(material, 3);
      case "SUGAR_CANE":
      case "CACTUS":
        return new CraftAgeable(material, 15);
      case "DROPPER":
      case "DISPENSER":
      case "STICKY_PISTON":
      case "PISTON":
      case "OBSERVER":
        return new CraftDirectional(material, ALL, BlockFace.NORTH);
      case "HOPPER":
        return new CraftDirectional(material, HOPPER, BlockFace.DOWN);
      case "FURNACE":
      case "BLAST_FURNACE":
      case "SMOKER":
      case "CHEST":
      case "ENDER_CHEST":
      case "LADDER":
      case "COMPARATOR":
        return new CraftDirectional(material, HORIZONTAL, BlockFace.NORTH);
      case "HAY_BLOCK":
      case "BAMBOO_BLOCK":
      case "STRIPPED_BAMBOO_BLOCK":
      case "QUARTZ_PILLAR":
      case "BONE_BLOCK":
        return new CraftOrientable(material);
      default:
        break;
    }
    if (name.endsWith("_WALL_SIGN")) {
      return new CraftWallSign(material, HORIZONTAL);
    }
    if (name.endsWith("_WALL_HEAD") || name.endsWith("_WALL_SKULL")) {
      return new CraftDirectional(material, HORIZONTAL, BlockFace.NORTH);
    }
    if (name.endsWith("_SIGN") || name.endsWith("_HEAD") || name.endsWith("_SKULL")) {
      return new CraftRotatable(material);
    }
    if (name.endsWith("_LOG") || (name.endsWith("_WOOD") && !name.contains("PLANKS"))) {
      return new CraftOrientable(material);
    }
    // Materials not matched above get data with no properties, unlike the server, where stairs and
    // doors, for example, carry their own facing and half.
    return new CraftBlockData(material);
  }

  /**
   * Parses a block state string as /setblock takes it: {@code minecraft:wheat[age=7]},
   * {@code DROPPER[facing=up]} or a plain material name.
   */
  public static CraftBlockData newData(String data) {
    String text = data.trim();
    String props = "";
    int open = text.indexOf('[');
    if (open >= 0) {
      if (!text.endsWith("]")) {
        throw new IllegalArgumentException("not a block state: " + data);
      }
      props = text.substring(open + 1, text.length() - 1);
      text = text.substring(0, open);
    }
    if (text.startsWith("minecraft:")) {
      text = text.substring("minecraft:".length());
    }
    Material material;
    try {
      material = Material.valueOf(text.toUpperCase(Locale.ROOT));
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("not a block state: " + data);
    }
    CraftBlockData result = newData(material);
    for (String pair : props.split(",")) {
      if (pair.isBlank()) {
        continue;
      }
      String[] kv = pair.split("=", 2);
      // Properties this stub does not model, such as waterlogged=false on a chest, fail here,
      // although the server accepts them.
      if (kv.length != 2 || !result.setProperty(kv[0].trim().toLowerCase(Locale.ROOT), kv[1].trim())) {
        throw new IllegalArgumentException("not a block state: " + data);
      }
    }
    return result;
  }

  /** Sets one property from its string form; false when this data has no such property. */
  protected boolean setProperty(String key, String value) {
    return false;
  }

  /** The properties as {@code key=value,...} (empty when there are none). */
  protected String properties() {
    return "";
  }

  @Override
  public Material getMaterial() {
    return material;
  }

  @Override
  public String getAsString() {
    // Only the one modelled property is written, so a chest gives minecraft:chest[facing=north],
    // where the server also lists its type and waterlogged state.
    String props = properties();
    String base = "minecraft:" + material.name().toLowerCase(Locale.ROOT);
    return props.isEmpty() ? base : base + "[" + props + "]";
  }

  @Override
  public SoundGroup getSoundGroup() {
    return CraftSoundGroup.of(this);
  }

  @Override
  public CraftBlockData clone() {
    try {
      return (CraftBlockData) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The plain loot roll: one item of the block's own material, or the item form of a block that
   * has none of its own; nothing for air, fluids and unbreakable blocks. Crops override this.
   */
  public List<ItemStack> getDrops(ItemStack tool) {
    List<ItemStack> drops = new ArrayList<>();
    Material drop = itemForm(material);
    if (drop != null) {
      drops.add(new ItemStack(drop));
    }
    return drops;
  }

  private static Material itemForm(Material material) {
    if (material.isAir() || material == Material.BEDROCK || material == Material.BARRIER) {
      return null;
    }
    if (material.isItem()) {
      return material;
    }
    String name = material.name();
    String itemName = null;
    if (name.endsWith("_WALL_SIGN")) {
      itemName = name.replace("_WALL_SIGN", "_SIGN");
    } else if (name.contains("_WALL_")) {
      itemName = name.replace("_WALL_", "_");
    } else if (material == Material.FARMLAND) {
      itemName = "DIRT";
    }
    if (itemName == null) {
      return null;
    }
    try {
      return Material.valueOf(itemName);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  protected static BlockFace face(String value) {
    try {
      return BlockFace.valueOf(value.toUpperCase(Locale.ROOT));
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
