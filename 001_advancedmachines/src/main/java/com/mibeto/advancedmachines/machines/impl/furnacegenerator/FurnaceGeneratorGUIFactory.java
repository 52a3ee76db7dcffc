/*
 * Supplies a new FurnaceGeneratorGUI for each generator and player. It registers under the same
 * key and context class that FurnaceGenerator.openSettingsInterfaceFor passes when it requests its
 * contextual GUI.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.lang.reflect.Type;

import org.bukkit.entity.Player;

public class FurnaceGeneratorGUIFactory implements StaticGUIFactory<FurnaceGenerator, FurnaceGeneratorGUI> {

  @Override
  public FurnaceGeneratorGUI createInstance(final FurnaceGenerator context, final Player player) {
    return new FurnaceGeneratorGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return BaseMachineType.FURNACE_GENERATOR.getRegistryKey();
  }

  @Override
  public Type getContextClass() {
    return FurnaceGenerator.class;
  }
}
