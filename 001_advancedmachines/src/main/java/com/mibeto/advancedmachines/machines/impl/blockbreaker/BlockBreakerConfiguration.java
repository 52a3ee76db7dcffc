/*
 * Holds the block breaker's tunable numbers and applies them to a machine when the configuration
 * accepts it.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class BlockBreakerConfiguration extends BaseMachineConfiguration<BlockBreakerMachine> {

  private int activationIntervalTicks = 40;
  private float damageScaleFactor = 1.0F;
  private double internalEnergyStorage = 500.0;
  private double energyTransferRatePerSecond = 25.0;
  private double energyUsagePerBlockHit = 10.0;

  @Override
  public void accept(BlockBreakerMachine blockBreakerMachine) {
    blockBreakerMachine.setConfig(this);
    // Divides by 20 ticks per second to turn the per-second rate into a per-tick rate, so the
    // default 25.0 becomes 1.25 per tick for both transmission rates.
    blockBreakerMachine.setBothTransmissionRates(this.energyTransferRatePerSecond / 20.0);
    blockBreakerMachine.setMaxEnergyStored(this.internalEnergyStorage);
    super.accept(blockBreakerMachine);
  }
}
