/*
 * Answers tool questions about items: whether an item is a hoe, axe, pickaxe or shovel of any
 * tier, whether it suits a block, and how fast it breaks that block. The shared instance starts
 * with empty lookup tables, and merge fills them from another loaded ToolData. A missing tool is
 * treated as AIR.
 */
package com.mibeto.advancedmachines.utils.items;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ToolData {

  private static final transient List<String> TOOL_NAMES = ImmutableList.of("HOE", "AXE", "PICKAXE", "SHOVEL");
  private static final transient List<String> MATERIAL_NAMES = ImmutableList.of("WOODEN", "STONE", "GOLDEN", "IRON", "DIAMOND", "NETHERITE");
  /**
   * Each tier and tool name pair is looked up as a Material; a name that does not exist falls back
   * to AIR, which the set also holds explicitly.
   */
  private static final transient EnumSet<Material> TOOLS =
      EnumSet.of(Material.AIR, TOOL_NAMES.stream()
          .map(toolName -> MATERIAL_NAMES.stream().map(material -> {
            try {
              return Material.valueOf(material + "_" + toolName);
            } catch (Exception e) {
              return Material.AIR;
            }
          }).collect(Collectors.toSet())).flatMap(Collection::stream).toArray(Material[]::new)
      );

  private static final ToolData instance = new ToolData();

  protected ToolData() {
  }

  public boolean isTool(ItemStack item) {
    if (item == null) {
      return false;
    }
    var material = item.getType();
    // AIR is in TOOLS, so it is excluded here to keep empty hands from counting as tools.
    return material != Material.AIR && TOOLS.contains(material);
  }

  private final Map<Material, Set<Material>> validBlockTools = new HashMap<>();
  private final Map<Material, Map<Material, Float>> blockBreakSpeeds = new HashMap<>();

  public void merge(ToolData loadedData) {
    // putAll replaces a tool's whole entry; the inner sets and maps are not combined.
    this.validBlockTools.putAll(loadedData.validBlockTools);
    this.blockBreakSpeeds.putAll(loadedData.blockBreakSpeeds);
  }

  public boolean isViableTool(ItemStack tool, Material blockMaterial) {
    Preconditions.checkArgument(blockMaterial.isBlock());
    var effectiveMaterial = tool == null ? Material.AIR : tool.getType();

    var validTargets = validBlockTools.get(effectiveMaterial);

    return validTargets != null && validTargets.contains(blockMaterial);
  }

  public float getBreakSpeed(ItemStack tool, Material blockMaterial) {
    Preconditions.checkArgument(blockMaterial.isBlock());
    var effectiveMaterial = tool == null ? Material.AIR : tool.getType();

    var damages = blockBreakSpeeds.get(effectiveMaterial);

    // An unknown tool or an unknown block falls back to 0.1.
    return damages == null ? 0.1F : damages.getOrDefault(blockMaterial, 0.1F);
  }

  public float getAdjustedBreakSpeed(ItemStack tool, Material blockMaterial) {
    var effectiveMaterial = tool == null ? Material.AIR : tool.getType();

    // Items outside TOOLS always get 0.1; AIR passes this check, so a null tool still uses the
    // tables.
    if (!TOOLS.contains(effectiveMaterial)) {
      return 0.1F;
    }

    // A tool that does not suit the block keeps a fifth of its speed, so 8.0 becomes 1.6.
    return getBreakSpeed(tool, blockMaterial) * (isViableTool(tool, blockMaterial) ? 1F : 0.2F);
  }

  public static ToolData getInstance() {
    return ToolData.instance;
  }

}
