/*
 * Holds a table, read from Machines.BreedingMachine.KibbleValues in the plugin config, that maps
 * item materials to kibble per item. It hands out one shared instance, which is built and reads
 * the config on first use.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.google.common.collect.Maps;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class KibbleConverter {

  private static KibbleConverter instance;

  public static KibbleConverter get() {
    if (instance == null) {
      instance = new KibbleConverter();
    }
    return instance;
  }

  private final Map<Material, Integer> kibbleValues = Maps.newHashMap();

  private KibbleConverter() {
    final ConfigurationSection kibbleSection = AdvancedMachines.getInstance().getFileManager().getConfig()
        .getConfigurationSection("Machines.BreedingMachine.KibbleValues");

    // Keys must be exact Material enum names, since valueOf throws IllegalArgumentException on any
    // other name.
    for (final String key : kibbleSection.getKeys(false)) {
      this.kibbleValues.put(Material.valueOf(key), kibbleSection.getInt(key));
    }
  }

  /**
   * Materials missing from the table are worth 0, which produceKibble treats as non-fuel and
   * skips.
   */
  public int getKibbleValue(final Material material) {
    return this.kibbleValues.getOrDefault(material, 0);
  }

  public int getKibbleValue(final ItemStack item) {
    return this.getKibbleValue(item.getType());
  }

}
