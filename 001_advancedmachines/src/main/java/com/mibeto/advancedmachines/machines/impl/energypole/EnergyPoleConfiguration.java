/*
 * Configuration for the energy pole; its accept leaves the given pole unchanged.
 */
package com.mibeto.advancedmachines.machines.impl.energypole;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;

public class EnergyPoleConfiguration implements IMachineConfiguration<EnergyPole> {

  @Override
  public void accept(EnergyPole energyPole) {

  }
}
