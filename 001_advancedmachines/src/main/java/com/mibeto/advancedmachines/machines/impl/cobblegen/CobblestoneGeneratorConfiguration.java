/*
 * Holds the tunable values for a cobblestone generator, with defaults set in the instance
 * initializer, and pushes them into a generator when applied. Lombok generates the accessors the
 * generator reads, and equality includes the base class fields.
 */
package com.mibeto.advancedmachines.machines.impl.cobblegen;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.bukkit.Material;

@Data
@EqualsAndHashCode(callSuper = true)
public class CobblestoneGeneratorConfiguration extends BaseMachineConfiguration<CobblestoneGenerator> {

  private int activationIntervalTicks;
  private int hologramUpdateIntervalTicks;
  private int progressBarSize;

  private String progressBar;
  private Material generatedMaterial;

  private double internalEnergyStorage;
  private double energyTransferRatePerSecond;
  private double energyUsagePerBlockGeneration;

  {
    this.activationIntervalTicks = 40;
    this.hologramUpdateIntervalTicks = 10;
    this.progressBarSize = 8;
    this.progressBar = "⏹";
    this.generatedMaterial = Material.COBBLESTONE;
    this.internalEnergyStorage = 400D;
    this.energyTransferRatePerSecond = 25D;
    this.energyUsagePerBlockGeneration = 25D;
  }

  @Override
  public void accept(CobblestoneGenerator cobblestoneGenerator) {
    cobblestoneGenerator.setConfig(this);
    // The per-second rate becomes a per-tick rate at 20 ticks per second, so the default 25 gives
    // 1.25 per tick.
    cobblestoneGenerator.setBothTransmissionRates(this.energyTransferRatePerSecond / 20D);
    cobblestoneGenerator.setMaxEnergyStored(this.internalEnergyStorage);
    super.accept(cobblestoneGenerator);
  }

}
