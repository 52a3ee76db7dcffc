/*
 * Creates FurnaceGenerator instances under the registry key furnace_generator. On load it
 * registers the crafting recipe and the GUI factory the machine uses. The player-aware
 * createInstance ignores the player and delegates to the two-argument form. getConfigurationType
 * tells the base factory to use FurnaceGeneratorConfiguration, cast unchecked to the requested
 * generic type.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class FurnaceGeneratorFactory extends BaseMachineFactory<FurnaceGenerator> {

  @Override
  public FurnaceGenerator createInstance(final TileState block, final UUID machineID, final Player user) {
    return createInstance(block, machineID);
  }

  @Override
  public FurnaceGenerator createInstance(final TileState block, final UUID machineID) {
    return new FurnaceGenerator(block, machineID);
  }

  @Override
  public String getRegistryKey() {
    return "furnace_generator";
  }

  @Override
  protected void onLoad(final AdvancedMachines plugin) {
    plugin.getRecipeManager().registerRecipe(new FurnaceGeneratorRecipe());
    plugin.getGuiManager().registerGUIFactory(new FurnaceGeneratorGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<FurnaceGenerator>> Class<E> getConfigurationType() {
    return (Class<E>) FurnaceGeneratorConfiguration.class;
  }
}
