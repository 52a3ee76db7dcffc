/*
 * Builds the arrow turret's GUI for a given turret and player, and supplies the GUI key and
 * context class it is registered under.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class ArrowTurretGUIFactory implements StaticGUIFactory<ArrowTurret, ArrowTurretGUI> {

  @Override
  public ArrowTurretGUI createInstance(ArrowTurret context, Player player) {
    return new ArrowTurretGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // The GUI key reuses the arrow turret machine type's registry key, so both share one
    // identifier.
    return BaseMachineType.ARROW_TURRET.getRegistryKey();
  }

  @Override
  public Class<ArrowTurret> getContextClass() {
    return ArrowTurret.class;
  }

}
