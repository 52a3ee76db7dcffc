/*
 * Holds the tunneler's tunable values with their defaults and pushes them into a machine through
 * accept. accept sets the machine's config reference, its transfer rates and its storage size
 * before running the base configuration's own step.
 */
package com.mibeto.advancedmachines.machines.impl.tunneler;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class TunnelerMachineConfiguration extends BaseMachineConfiguration<TunnelerMachine> {

  private int activationIntervalTicks = 40;
  private int maxRange = 12;
  private int minRange = 3;
  private int rangeDifference = 3;
  /**
   * getColorOnRange and getHeadOnRange check these from red down, so if red were set lowest,
   * orange and yellow could never be returned.
   */
  private int redIndicatorRange = 12;
  private int orangeIndicatorRange = 9;
  private int yellowIndicatorRange = 6;
  private int progressBarSize = 8;
  private String progressBar = "⏹";

  private int hologramUpdateIntervalTicks = 10;
  private float damageScaleFactor = 1F;

  private double internalEnergyStorage = 4000D;
  private double energyTransferRatePerSecond = 75D;
  private double energyUsagePerBlockHit = 50D;

  @Override
  public void accept(TunnelerMachine tunnelerMachine) {
    tunnelerMachine.setConfig(this);
    // The per-second rate is divided by 20, so the default 75 becomes 3.75 for both directions.
    tunnelerMachine.setBothTransmissionRates(this.energyTransferRatePerSecond / 20D);
    tunnelerMachine.setMaxEnergyStored(this.internalEnergyStorage);
    super.accept(tunnelerMachine);
  }
}
