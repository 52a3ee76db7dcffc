/*
 * Holds the computer's chunk scan radius, default 2, and attaches itself to a machine through
 * accept.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import lombok.Data;

@Data
public class ComputerMachineConfiguration implements IMachineConfiguration<ComputerMachine> {

  private int chunkScanRange = 2;

  @Override
  public void accept(ComputerMachine computerMachine) {
    computerMachine.setConfig(this);
  }
}
