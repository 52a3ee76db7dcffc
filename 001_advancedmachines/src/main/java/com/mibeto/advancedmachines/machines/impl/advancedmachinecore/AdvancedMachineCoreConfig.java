/*
 * Configuration for ADVANCED_MACHINE_CORE that applies no settings to the machine it is given.
 */
package com.mibeto.advancedmachines.machines.impl.advancedmachinecore;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;

public class AdvancedMachineCoreConfig implements IMachineConfiguration<AdvancedMachineCore> {

  @Override
  public void accept(AdvancedMachineCore advancedMachineCore) {

  }

}
