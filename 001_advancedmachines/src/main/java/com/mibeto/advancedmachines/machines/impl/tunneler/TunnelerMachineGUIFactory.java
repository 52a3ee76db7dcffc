/*
 * Builds the tunneler machine's GUI for a given machine and player. It also reports the tunneler
 * registry key and the context class that identify which GUI and machine type it serves.
 */
package com.mibeto.advancedmachines.machines.impl.tunneler;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class TunnelerMachineGUIFactory implements StaticGUIFactory<TunnelerMachine, TunnelerMachineGUI> {

  @Override
  public TunnelerMachineGUI createInstance(TunnelerMachine context, Player player) {
    // A new GUI object is created on every call; nothing is cached here.
    return new TunnelerMachineGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // Reuses the machine type's registry key as the GUI key, so both share one identifier.
    return BaseMachineType.TUNNELER.getRegistryKey();
  }

  @Override
  public Class<TunnelerMachine> getContextClass() {
    return TunnelerMachine.class;
  }
}
