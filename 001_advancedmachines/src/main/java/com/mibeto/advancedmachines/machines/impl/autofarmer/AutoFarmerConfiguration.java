/*
 * Holds the auto farmer's tunable settings with their defaults and applies them to a machine:
 * accept stores itself as the machine's config, sets storage capacity and transfer rates, then
 * runs the base configuration.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AutoFarmerConfiguration extends BaseMachineConfiguration<AutoFarmer> {

  private int activationIntervalTicks = 300;
  private int maxRange = 5;
  private int minRange = 1;
  private int progressBarSize = 8;
  private String progressBar = "\u23f9";
  private int boundingBoxShowIntervalTicks = 10;
  private int hologramUpdateIntervalTicks = 10;
  private int physicalInventoryGrabTicks = 10;
  private double internalEnergyStorage = 2000;
  private double energyTransferRatePerSecond = 150;
  private double energyUsagePerCropFarming = 75;
  private double energyUsagePerPerSeedPlanting = 10;

  @Override
  public void accept(AutoFarmer autoFarmer) {
    autoFarmer.setConfig(this);
    autoFarmer.setMaxEnergyStored(this.internalEnergyStorage);
    // Rates are per tick at 20 ticks per second, so the default 150 per second becomes 7.5 per
    // tick.
    autoFarmer.setBothTransmissionRates(this.energyTransferRatePerSecond / 20);
    super.accept(autoFarmer);
  }

}
