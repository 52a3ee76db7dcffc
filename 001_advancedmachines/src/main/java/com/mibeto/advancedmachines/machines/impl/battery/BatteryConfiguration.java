/*
 * Holds battery settings with defaults of 10,000 storable energy and 500 transferred per second.
 * It applies them to a battery before the base configuration runs.
 */
package com.mibeto.advancedmachines.machines.impl.battery;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatteryConfiguration extends BaseMachineConfiguration<BatteryMachine> {

  private double internalEnergyStorage = 10_000;
  private double energyTransferRatePerSecond = 500.0;

  @Override
  public void accept(BatteryMachine battery) {
    battery.setMaxEnergyStored(this.internalEnergyStorage);
    // Converts the per-second rate to a per-tick rate at 20 ticks a second, so 500.0 becomes 25.0
    // for both directions.
    battery.setBothTransmissionRates(this.energyTransferRatePerSecond / 20.0);
    super.accept(battery);
  }
}
