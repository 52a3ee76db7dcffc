/*
 * Builds the auto farmer's GUI. Each createInstance call pairs the given AutoFarmer with a player
 * in a new AutoFarmerGUI, registered under the auto farmer type's registry key.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class AutoFarmerGUIFactory implements StaticGUIFactory<AutoFarmer, AutoFarmerGUI> {

  @Override
  public AutoFarmerGUI createInstance(AutoFarmer context, Player player) {
    return new AutoFarmerGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return BaseMachineType.AUTO_FARMER.getRegistryKey();
  }

  @Override
  public Class<AutoFarmer> getContextClass() {
    return AutoFarmer.class;
  }
}
