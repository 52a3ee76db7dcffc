/*
 * Holds the solar panel's tunable values with their defaults and applies them to a machine,
 * turning per-second rates into per-tick values at 20 ticks per second.
 */
package com.mibeto.advancedmachines.machines.impl.solarpannel;

import com.mibeto.advancedmachines.machines.impl.BaseMachineConfiguration;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString
public class SolarPanelConfiguration extends BaseMachineConfiguration<SolarPanel> {

  private double maxEnergyPerSecond = 20.0;
  private double internalEnergyStorage = 750.0;
  private double energyTransferRatePerSecond = 75.0;
  private int minSkyLightLevelToWork = 15;

  @Override
  public void accept(final SolarPanel machine) {
    machine.setMaxEnergyStored(internalEnergyStorage);
    // For example, the default 75.0 per second becomes 75.0 / 20 = 3.75 per tick, used for both
    // rates.
    machine.setBothTransmissionRates(energyTransferRatePerSecond / 20.0);
    machine.setConfiguration(this);
    super.accept(machine);
  }


}
