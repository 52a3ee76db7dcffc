/*
 * Holds the block placer's tunable values: activation interval, range bounds and energy figures.
 * When applied to a machine, it hands itself to the machine, sets the machine's energy limits, and
 * only then runs the base configuration step.
 */
package com.mibeto.advancedmachines.machines.impl.blockplacer;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BlockPlacerConfiguration extends BaseMachineConfiguration<BlockPlacerMachine> {

  private int activationIntervalTicks = 20;
  private int maxRange = 5;
  private int minRange = 1;

  // Electricity
  private double internalEnergyStorage = 200;
  private double energyTransferRatePerSecond = 20;
  private double energyUsagePerBlockPlace = 10;

  @Override
  public void accept(BlockPlacerMachine blockPlacerMachine) {
    blockPlacerMachine.setConfig(this);

    // Converts the per-second rate into a per-tick rate by dividing by 20 ticks per second, so the
    // default of 20 becomes 1.0 per tick in each direction.
    blockPlacerMachine.setBothTransmissionRates(this.energyTransferRatePerSecond / 20D);
    blockPlacerMachine.setMaxEnergyStored(this.internalEnergyStorage);

    super.accept(blockPlacerMachine);
  }

}
