// Stand-in for the Bukkit API (org.bukkit.Material): the materials the plug-ins and the stand-in server use, with plain block/item data.
package org.bukkit;

import java.util.Locale;

/**
 * This stub holds only a small subset of Bukkit's materials and none of its legacy constants, so
 * Material.valueOf or a lookup by name fails for any other material.
 */
public enum Material implements Keyed {
  // kinds: "a" air, "B" full solid block (occludes), "b" solid block that does not occlude,
  // "n" non-solid block that is also an item, "x" block without an item form
  AIR("a", 0),
  CAVE_AIR("a", 0),
  WATER("x", 100),
  LAVA("x", 100),
  STONE("B", 1.5f),
  COBBLESTONE("B", 2),
  DIRT("B", 0.5f),
  COARSE_DIRT("B", 0.5f),
  GRASS_BLOCK("B", 0.6f),
  FARMLAND("b", 0.6f),
  SAND("B", 0.5f),
  GRAVEL("B", 0.6f),
  BEDROCK("B", -1),
  BARRIER("b", -1),
  OBSIDIAN("B", 50),
  POLISHED_ANDESITE("B", 1.5f),
  IRON_ORE("B", 3),
  COAL_ORE("B", 3),
  IRON_BLOCK("B", 5),
  COAL_BLOCK("B", 5),
  OAK_LOG("B", 2),
  OAK_WOOD("B", 2),
  OAK_PLANKS("B", 2),
  SPRUCE_LOG("B", 2),
  SPRUCE_PLANKS("B", 2),
  BAMBOO_BLOCK("B", 2),
  STRIPPED_BAMBOO_BLOCK("B", 2),
  BAMBOO_MOSAIC("B", 2),
  HAY_BLOCK("B", 0.5f),
  DRIED_KELP_BLOCK("B", 0.5f),
  OAK_LEAVES("b", 0.2f),
  PUMPKIN("B", 1),
  MELON("B", 1),
  BEEHIVE("B", 0.6f),
  BEE_NEST("B", 0.3f),
  WHITE_WOOL("B", 0.8f),
  BLACK_WOOL("B", 0.8f),
  GREEN_WOOL("B", 0.8f),
  RED_WOOL("B", 0.8f),
  TNT("B", 0),
  CRAFTING_TABLE("B", 2.5f),
  FURNACE("B", 3.5f),
  BLAST_FURNACE("B", 3.5f),
  SMOKER("B", 3.5f),
  DROPPER("B", 3.5f),
  DISPENSER("B", 3.5f),
  STICKY_PISTON("b", 1.5f),
  HOPPER("b", 3),
  CHEST("b", 2.5f),
  ENDER_CHEST("b", 22.5f),
  SHULKER_BOX("b", 2, 1),
  ANVIL("b", 5),
  GLASS("b", 0.3f),
  GREEN_STAINED_GLASS_PANE("b", 0.3f),
  LIGHT_BLUE_STAINED_GLASS_PANE("b", 0.3f),
  LIME_STAINED_GLASS_PANE("b", 0.3f),
  RED_STAINED_GLASS_PANE("b", 0.3f),
  COBBLESTONE_WALL("b", 2),
  POLISHED_DEEPSLATE_WALL("b", 3.5f),
  STONE_SLAB("b", 2),
  SMOOTH_STONE_SLAB("b", 2),
  SPRUCE_FENCE("b", 2),
  CACTUS("b", 0.4f),
  BAMBOO("b", 1),
  SCAFFOLDING("b", 0),
  FLOWER_POT("b", 0),
  DAYLIGHT_DETECTOR("b", 0.2f),
  PLAYER_HEAD("b", 1),
  PLAYER_WALL_HEAD("x", 1),
  CREEPER_HEAD("b", 1),
  DRAGON_HEAD("b", 1),
  ZOMBIE_HEAD("b", 1),
  SKELETON_SKULL("b", 1),
  WITHER_SKELETON_SKULL("b", 1),
  LADDER("n", 0.4f),
  REDSTONE_TORCH("n", 0),
  COMPARATOR("n", 0),
  OAK_SIGN("n", 1, 16),
  OAK_WALL_SIGN("x", 1),
  SUGAR_CANE("n", 0),
  WHEAT("n", 0),
  NETHER_WART("n", 0),
  CARROTS("x", 0),
  POTATOES("x", 0),
  BEETROOTS("x", 0),
  MELON_STEM("x", 0),
  PUMPKIN_STEM("x", 0),
  // items
  ARROW(64),
  BEETROOT(64),
  BEETROOT_SEEDS(64),
  BLAZE_ROD(64),
  CARROT(64),
  CHARCOAL(64),
  COAL(64),
  COCOA_BEANS(64),
  COPPER_INGOT(64),
  DIAMOND(64),
  FEATHER(64),
  FLINT(64),
  GOLD_NUGGET(64),
  IRON_INGOT(64),
  RAW_IRON(64),
  MELON_SEEDS(64),
  PUMPKIN_SEEDS(64),
  PAPER(64),
  POTATO(64),
  QUARTZ(64),
  RABBIT_FOOT(64),
  REDSTONE(64),
  STICK(64),
  STRING(64),
  WHEAT_SEEDS(64),
  BEEF(64),
  COOKED_BEEF(64),
  EGG(16),
  ENDER_PEARL(16),
  WATER_BUCKET(1),
  LAVA_BUCKET(1),
  COD_BUCKET(1),
  PUFFERFISH_BUCKET(1),
  SALMON_BUCKET(1),
  TROPICAL_FISH_BUCKET(1),
  OAK_BOAT(1),
  BOW(1, 384),
  TRIDENT(1, 250),
  WOODEN_SHOVEL(1, 59),
  WOODEN_PICKAXE(1, 59),
  WOODEN_AXE(1, 59),
  WOODEN_HOE(1, 59),
  STONE_SHOVEL(1, 131),
  STONE_PICKAXE(1, 131),
  STONE_AXE(1, 131),
  STONE_HOE(1, 131),
  GOLDEN_SHOVEL(1, 32),
  GOLDEN_PICKAXE(1, 32),
  GOLDEN_AXE(1, 32),
  GOLDEN_HOE(1, 32),
  IRON_SWORD(1, 250),
  IRON_SHOVEL(1, 250),
  IRON_PICKAXE(1, 250),
  IRON_AXE(1, 250),
  IRON_HOE(1, 250),
  DIAMOND_SWORD(1, 1561),
  DIAMOND_SHOVEL(1, 1561),
  DIAMOND_PICKAXE(1, 1561),
  DIAMOND_AXE(1, 1561),
  DIAMOND_HOE(1, 1561),
  NETHERITE_SHOVEL(1, 2031),
  NETHERITE_PICKAXE(1, 2031),
  NETHERITE_AXE(1, 2031),
  NETHERITE_HOE(1, 2031);

  private final boolean block;
  private final boolean item;
  private final boolean solid;
  private final boolean occluding;
  private final float hardness;
  private final int maxStack;
  private final short maxDurability;

  Material(String kind, float hardness) {
    this(kind, hardness, 64);
  }

  Material(String kind, float hardness, int maxStack) {
    this.block = true;
    this.item = !kind.equals("x") && !kind.equals("a");
    this.solid = kind.equals("B") || kind.equals("b");
    this.occluding = kind.equals("B");
    this.hardness = hardness;
    this.maxStack = maxStack;
    this.maxDurability = 0;
  }

  Material(int maxStack) {
    this(maxStack, 0);
  }

  Material(int maxStack, int maxDurability) {
    this.block = false;
    this.item = true;
    this.solid = false;
    this.occluding = false;
    this.hardness = 0;
    this.maxStack = maxStack;
    this.maxDurability = (short) maxDurability;
  }

  public boolean isBlock() {
    return block;
  }

  public boolean isItem() {
    return item;
  }

  public boolean isSolid() {
    return solid;
  }

  public boolean isOccluding() {
    return occluding;
  }

  /**
   * Bukkit also counts VOID_AIR as air; this stub has no such constant, so only AIR and CAVE_AIR
   * count.
   */
  public boolean isAir() {
    return this == AIR || this == CAVE_AIR;
  }

  /**
   * Bukkit throws IllegalArgumentException when getHardness is called on a material that is not a
   * block; in this stub the item constants just give 0.
   */
  public float getHardness() {
    return hardness;
  }

  public int getMaxStackSize() {
    return maxStack;
  }

  public short getMaxDurability() {
    return maxDurability;
  }

  @Override
  public NamespacedKey getKey() {
    return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
  }
}
