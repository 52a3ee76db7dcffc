/*
 * Holds the arrow turret's tunable numbers and pushes them into a turret when applied. Lombok
 * generates the getters that the turret reads, such as getMaxRange and getEnergyUsagePerShot.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ArrowTurretConfiguration extends BaseMachineConfiguration<ArrowTurret> {

  private int activationIntervalTicks = 60;
  private int maxRange = 6;
  private int minRange = 2;
  private int boundingBoxShowIntervalTicks = 10;
  private int headRotationIntervalTicks = 7;

  private double arrowVelocity = 1.5D;
  private double internalEnergyStorage = 1250;
  private double energyTransferRatePerSecond = 100;
  private double energyUsagePerShot = 50;

  @Override
  public void accept(ArrowTurret arrowTurret) {
    arrowTurret.setConfig(this);
    arrowTurret.setMaxEnergyStored(this.internalEnergyStorage);
    // Divides the per-second rate by 20 ticks, so the default 100 becomes 5 per tick in each
    // direction.
    arrowTurret.setBothTransmissionRates(this.energyTransferRatePerSecond / 20.0D);
    // setConfig runs first, so the turret holds this configuration before the base configuration
    // is applied.
    super.accept(arrowTurret);
  }
}
