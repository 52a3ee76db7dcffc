/*
 * Holds the energy-display settings read from JSON, with Lombok @Data generating the accessors.
 * accept copies the interval, bar size, bar symbol and display type onto a machine, and these
 * replace the machine's own defaults.
 */
package com.mibeto.advancedmachines.machines.impl;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.energy.EnergyDisplayType;
import lombok.Data;

@Data
public abstract class BaseMachineConfiguration<T extends BaseMachine> implements IMachineConfiguration<T> {

  private int energyDisplayUpdateIntervalTicks = 10;
  private int energyBarSize = 8;
  private String energyBarSymbol = "⏹";
  private EnergyDisplayType energyDisplayType = EnergyDisplayType.NUMERIC;
  /**
   * Lists every enum constant at construction time; accept does not use it.
   */
  private final EnergyDisplayType[] availableDisplayTypes = EnergyDisplayType.values();

  @Override
  public void accept(T machine) {
    machine.setEnergyDisplayUpdateInterval(energyDisplayUpdateIntervalTicks);
    machine.setEnergyDisplayBarSize(energyBarSize);
    machine.setEnergyDisplayElement(energyBarSymbol);
    machine.setEnergyDisplayType(energyDisplayType);

  }
}
