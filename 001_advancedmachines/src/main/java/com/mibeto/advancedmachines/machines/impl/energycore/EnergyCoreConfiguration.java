/*
 * Configuration for the energy core; its accept leaves the given core unchanged.
 */
package com.mibeto.advancedmachines.machines.impl.energycore;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;

public class EnergyCoreConfiguration implements IMachineConfiguration<EnergyCore> {

  @Override
  public void accept(EnergyCore energyCore) {

  }
}
