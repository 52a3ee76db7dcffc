/*
 * Builds the cobblestone generator's GUI: each createInstance call makes a new CobbleGeneratorGUI
 * for the given generator and player, while the key and context class tell callers which GUI and
 * machine type it serves.
 */
package com.mibeto.advancedmachines.machines.impl.cobblegen;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class CobbleGeneratorGUIFactory implements StaticGUIFactory<CobblestoneGenerator, CobbleGeneratorGUI> {

  @Override
  public CobbleGeneratorGUI createInstance(CobblestoneGenerator context, Player player) {
    return new CobbleGeneratorGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // The key comes from the COBBLE_GENERATOR machine type, not from a separate string.
    return BaseMachineType.COBBLE_GENERATOR.getRegistryKey();
  }

  @Override
  public Class<CobblestoneGenerator> getContextClass() {
    return CobblestoneGenerator.class;
  }
}
