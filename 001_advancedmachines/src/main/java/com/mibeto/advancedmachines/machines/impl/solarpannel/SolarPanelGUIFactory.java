/*
 * Creates a SolarPanelGUI for a panel and a player under the SOLAR_PANEL key that SolarPanel
 * passes when opening its settings, with SolarPanel as the context type.
 */
package com.mibeto.advancedmachines.machines.impl.solarpannel;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.lang.reflect.Type;

import org.bukkit.entity.Player;

public class SolarPanelGUIFactory implements StaticGUIFactory<SolarPanel, SolarPanelGUI> {

  @Override
  public SolarPanelGUI createInstance(final SolarPanel context, final Player player) {
    return new SolarPanelGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return BaseMachineType.SOLAR_PANEL.getRegistryKey();
  }

  @Override
  public Type getContextClass() {
    return SolarPanel.class;
  }
}
