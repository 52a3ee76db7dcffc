/*
 * Builds one pulverizer recipe from a config section named after the input material. Its child
 * keys are output materials, each with a Chance and an Amount that is either one number or a
 * low-high range. calculateResults then rolls every output on its own.
 */
package com.mibeto.advancedmachines.machines.machineblocks.pulverizer;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;

import net.crytec.phoenix.api.item.ItemBuilder;
import org.apache.commons.lang3.tuple.Triple;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class PulverizerRecipe {

  @Getter
  private final Material input;
  private final Set<Triple<Material, Double, Range<Integer>>> results;

  public PulverizerRecipe(final ConfigurationSection recipeSection) {
    // Material.valueOf throws IllegalArgumentException when a section name or key is not an exact
    // material name.
    this.input = Material.valueOf(recipeSection.getName());
    results = Sets.newHashSet();
    for (final String key : recipeSection.getKeys(false)) {
      final Material mat = Material.valueOf(key);
      final String amountString = recipeSection.getString(key + ".Amount");
      final double chance = recipeSection.getDouble(key + ".Chance");
      final Range<Integer> range;
      // The upper endpoint is stored one higher because nextInt treats it as exclusive
      if (amountString.contains("-")) {
        final String[] split = amountString.split("-");
        // Example: Amount 2-4 becomes [2, 5], so nextInt yields 2 to 4, and a plain 3 becomes [3,
        // 4], which yields only 3.
        range = Range.closed(Integer.parseInt(split[0]), Integer.parseInt(split[1]) + 1);
      } else {
        final int amount = Integer.parseInt(amountString);
        range = Range.closed(amount, amount + 1);
      }
      results.add(Triple.of(mat, chance, range));
    }
  }

  public List<ItemStack> calculateResults() {
    final List<ItemStack> itemList = Lists.newArrayList();
    for (final Triple<Material, Double, Range<Integer>> entry : results) {
      // Chance is compared with a uniform draw from 0 up to but not including 1, so 0.25 passes a
      // quarter of the time, 1.0 or more always passes and 0 never does; the list may come back
      // empty.
      if (ThreadLocalRandom.current().nextDouble() < entry.getMiddle()) {
        final Range<Integer> range = entry.getRight();
        itemList.add(new ItemBuilder(entry.getLeft()).amount(ThreadLocalRandom.current().nextInt(range.lowerEndpoint(), range.upperEndpoint())).build());
      }
    }
    return itemList;
  }
}
