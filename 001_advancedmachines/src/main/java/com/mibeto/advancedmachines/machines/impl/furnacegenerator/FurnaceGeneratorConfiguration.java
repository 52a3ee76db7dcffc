/*
 * Holds the tunable values for the furnace generator and applies them to a machine in accept.
 * Lombok generates the accessors, makes the fields private, and builds equality that includes the
 * superclass. The fuel table maps each accepted material to its burn time in ticks, and both the
 * generator's fuel loading and its inventory filter consult it.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;

import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.FieldDefaults;
import org.bukkit.Material;

@Data
@EqualsAndHashCode(callSuper = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
public class FurnaceGeneratorConfiguration extends BaseMachineConfiguration<FurnaceGenerator> {

  int smokeParticleAmount = 3;
  int smokeParticleEmitTicks = 8;
  double internalEnergyStorage = 2000;
  double energyTransferRatePerSecond = 300;
  double energyProductionPerSecond = 75;
  /**
   * Burn time in ticks for each material. The literals are written as seconds times 20; for
   * example, 80 * 20 gives 1600 ticks.
   */
  Map<Material, Integer> allowedFuelTimesAndTicks = new HashMap<>();

  public FurnaceGeneratorConfiguration() {

    allowedFuelTimesAndTicks.put(Material.COAL_BLOCK, 80 * 200);
    allowedFuelTimesAndTicks.put(Material.DRIED_KELP_BLOCK, 200);
    allowedFuelTimesAndTicks.put(Material.BLAZE_ROD, 120 * 20);
    allowedFuelTimesAndTicks.put(Material.COAL, 80 * 20);
    allowedFuelTimesAndTicks.put(Material.CHARCOAL, 80 * 20);

    allowedFuelTimesAndTicks.put(Material.SCAFFOLDING, 50);
    allowedFuelTimesAndTicks.put(Material.BAMBOO_MOSAIC, 15 * 20);
    allowedFuelTimesAndTicks.put(Material.BEE_NEST, 15 * 20);
    allowedFuelTimesAndTicks.put(Material.BEEHIVE, 15 * 20);
    allowedFuelTimesAndTicks.put(Material.BAMBOO_BLOCK, 15 * 20);
    allowedFuelTimesAndTicks.put(Material.STRIPPED_BAMBOO_BLOCK, 15 * 20);
    allowedFuelTimesAndTicks.put(Material.LADDER, 15 * 20);
    allowedFuelTimesAndTicks.put(Material.STICK, 5 * 20);
    allowedFuelTimesAndTicks.put(Material.BAMBOO, 50);

    // Adds entries by substring of the material name, and the first matching branch wins. An entry
    // added here replaces any explicit entry above for the same material. Example: OAK_LOG
    // contains LOG and gets 300 ticks.
    for (final Material material : Material.values()) {
      if (material.toString().contains("BOAT")) {
        allowedFuelTimesAndTicks.put(material, 60 * 20);
      } else if (material.toString().contains("SIGN")) {
        allowedFuelTimesAndTicks.put(material, 40 * 20);
      } else if (material.toString().contains("LOG")) {
        allowedFuelTimesAndTicks.put(material, 15 * 20);
      } else if (material.toString().contains("WOOD")) {
        allowedFuelTimesAndTicks.put(material, 15 * 20);
      } else if (material.toString().contains("PLANKS")) {
        allowedFuelTimesAndTicks.put(material, 15 * 20);
      } else if (material.toString().contains("FENCE")) {
        allowedFuelTimesAndTicks.put(material, 15 * 20);
      } else if (material.toString().contains("FENCE_GATE")) {
        allowedFuelTimesAndTicks.put(material, 15 * 20);
      }
    }


  }

  public boolean isFuel(final Material material) {
    return allowedFuelTimesAndTicks.containsKey(material);
  }

  /**
   * Unboxing throws if the material is absent, so callers check isFuel first.
   */
  public int getFuelTime(final Material material) {
    return allowedFuelTimesAndTicks.get(material);
  }

  /**
   * Sets the configuration first so the generator holds it as soon as values are applied. With the
   * defaults, storage 2000 becomes the energy cap, and a transfer rate of 300 per second becomes
   * 15 per tick in both directions.
   */
  @Override
  public void accept(final FurnaceGenerator furnaceGenerator) {
    furnaceGenerator.setConfiguration(this);
    furnaceGenerator.setMaxEnergyStored(internalEnergyStorage);
    furnaceGenerator.setBothTransmissionRates(energyTransferRatePerSecond / 20D);
    super.accept(furnaceGenerator);
  }
}
