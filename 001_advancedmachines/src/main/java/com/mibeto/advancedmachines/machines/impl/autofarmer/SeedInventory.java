/*
 * Holds the seeds an auto farmer plants and tells, per seed, what crop block it becomes and which
 * ground it needs. SEEDS maps each seed item to its allowed soil types, and SEED_BLOCKS maps it to
 * the placed block. getBlockType and getSoilPredicate read those maps, and isSeed is the filter
 * used when the inventory is opened for a player. addSeed and forEach give the machine access to
 * the stored stacks.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.ToolInventory;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class SeedInventory extends ToolInventory {

  public SeedInventory() {
    super(Bukkit.createInventory(null, InventoryType.DROPPER, Translation.SEED_INVENTORY.getValue()));
  }

  /**
   * The keys double as the set of accepted seed items. Every seed except sugar cane needs
   * farmland.
   */
  private static final EnumMap<Material, EnumSet<Material>> SEEDS = new EnumMap<>(Material.class) {{
    put(Material.WHEAT_SEEDS, EnumSet.of(Material.FARMLAND));
    put(Material.CARROT, EnumSet.of(Material.FARMLAND));
    put(Material.POTATO, EnumSet.of(Material.FARMLAND));
    put(Material.BEETROOT_SEEDS, EnumSet.of(Material.FARMLAND));
    put(Material.PUMPKIN_SEEDS, EnumSet.of(Material.FARMLAND));
    put(Material.MELON_SEEDS, EnumSet.of(Material.FARMLAND));
    put(Material.SUGAR_CANE, EnumSet.of(Material.DIRT, Material.SAND, Material.GRAVEL, Material.GRASS_BLOCK));
  }};

  private static final EnumMap<Material, Material> SEED_BLOCKS = new EnumMap<>(Material.class) {{
    put(Material.WHEAT_SEEDS, Material.WHEAT);
    put(Material.CARROT, Material.CARROTS);
    put(Material.POTATO, Material.POTATOES);
    put(Material.BEETROOT_SEEDS, Material.BEETROOTS);
    // Pumpkin and melon seeds place their stems, not the fruit block.
    put(Material.PUMPKIN_SEEDS, Material.PUMPKIN_STEM);
    put(Material.MELON_SEEDS, Material.MELON_STEM);
    put(Material.SUGAR_CANE, Material.SUGAR_CANE);
  }};

  public static Material getBlockType(Material seedType) {
    // Unknown seeds give AIR, for example a stack of STONE maps to Material.AIR.
    return SEED_BLOCKS.getOrDefault(seedType, Material.AIR);
  }

  public static boolean isSeed(ItemStack itemStack) {
    return itemStack != null && SEEDS.containsKey(itemStack.getType());
  }

  public static Predicate<Block> getSoilPredicate(Material seedMaterial) {

    // Sugar cane additionally needs water right next to its ground block.
    if (seedMaterial == Material.SUGAR_CANE) {
      EnumSet<Material> grounds = SEEDS.get(seedMaterial);
      return block -> {
        return grounds.contains(block.getType()) && hasWaterNearby(block);
      };
    }

    // For a material not in SEEDS the predicate matches no block, since the fallback set is empty.
    return block ->
        SEEDS.getOrDefault(seedMaterial, EnumSet.noneOf(Material.class))
            .contains(block.getType());
  }

  private static boolean hasWaterNearby(Block block) {
    // Only the four horizontal neighbours are checked. Water above, below or diagonal does not
    // count.
    BlockFace[] waterFaces = {BlockFace.EAST, BlockFace.WEST, BlockFace.NORTH, BlockFace.SOUTH};
    boolean hasWater = false;

    for (BlockFace face : waterFaces) {
      Block potentialWater = block.getRelative(face);
      Material type = potentialWater.getType();
      if (type == Material.WATER) {
        hasWater = true;
        break;
      }
    }

    return hasWater;
  }

  protected Collection<ItemStack> addSeed(ItemStack seed) {
    // Returns whatever did not fit, since addItem reports leftovers by slot. An empty collection
    // means the whole stack was stored.
    return inventory.addItem(seed).values();
  }

  protected void forEach(Consumer<ItemStack> action) {
    inventory.forEach(action);
  }

  @Override
  public void openFor(Player player, GUIManager guiManager) {
    guiManager.openAsFiltered(inventory, player, SeedInventory::isSeed);
  }

}
