/*
 * Lets the GUI manager build a battery menu for a given battery and player. The factory is keyed
 * by the battery type's registry key, the same key BatteryMachine passes when opening its
 * settings.
 */
package com.mibeto.advancedmachines.machines.impl.battery;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class BatteryGUIFactory implements StaticGUIFactory<BatteryMachine, BatteryGUI> {

  @Override
  public BatteryGUI createInstance(BatteryMachine context, Player player) {
    return new BatteryGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return BaseMachineType.BATTERY.getRegistryKey();
  }

  @Override
  public Class<BatteryMachine> getContextClass() {
    return BatteryMachine.class;
  }
}
