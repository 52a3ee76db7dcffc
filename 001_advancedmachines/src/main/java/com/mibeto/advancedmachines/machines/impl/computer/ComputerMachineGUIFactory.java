/*
 * Builds the computer machine's GUI: each createInstance call makes a new ComputerBaseGUI for the
 * given machine and player, while the key and context class tell callers which GUI and machine
 * type it serves.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class ComputerMachineGUIFactory implements StaticGUIFactory<ComputerMachine, ComputerBaseGUI> {

  @Override
  public ComputerBaseGUI createInstance(ComputerMachine context, Player player) {
    return new ComputerBaseGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // The key comes from the COMPUTER_MACHINE machine type, not from a separate string.
    return BaseMachineType.COMPUTER_MACHINE.getRegistryKey();
  }

  @Override
  public Class<ComputerMachine> getContextClass() {
    return ComputerMachine.class;
  }
}
