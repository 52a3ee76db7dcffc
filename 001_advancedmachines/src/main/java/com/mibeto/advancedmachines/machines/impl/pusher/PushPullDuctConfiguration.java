/*
 * Holds the push-pull duct's tunable settings and applies them to a machine: accept stores itself
 * on the duct, converts the per-second energy rate to a per-tick rate for both directions, sets
 * storage capacity, then lets the base configuration finish.
 */
package com.mibeto.advancedmachines.machines.impl.pusher;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PushPullDuctConfiguration extends BaseMachineConfiguration<PushPullDuct> {

  private int activationIntervalTicks = 40;
  private int maxRange = 5;
  private int minRange = 1;
  private int boundingBoxShowIntervalTicks = 10;
  private int cloudParticleCount = 3;
  private double internalEnergyStorage = 800;
  /**
   * With the default of 50 per second, accept sets both transmission rates to 50 / 20 = 2.5 per
   * tick.
   */
  private double energyTransferRatePerSecond = 50;
  private double energyUsagePerPushedEntity = 25;

  @Override
  public void accept(PushPullDuct pushPullDuct) {
    pushPullDuct.setConfig(this);
    // Rates are configured per second, machines tick 20 times per second
    pushPullDuct.setBothTransmissionRates(this.energyTransferRatePerSecond / 20);
    pushPullDuct.setMaxEnergyStored(this.internalEnergyStorage);
    super.accept(pushPullDuct);
  }
}
