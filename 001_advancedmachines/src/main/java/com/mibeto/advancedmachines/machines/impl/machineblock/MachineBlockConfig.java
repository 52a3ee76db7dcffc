/*
 * Configuration for MachineBlock with no settings: accept applies nothing to the machine.
 */
package com.mibeto.advancedmachines.machines.impl.machineblock;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import lombok.Data;

@Data
public class MachineBlockConfig implements IMachineConfiguration<MachineBlock> {

  @Override
  public void accept(MachineBlock machine) {

  }
}
