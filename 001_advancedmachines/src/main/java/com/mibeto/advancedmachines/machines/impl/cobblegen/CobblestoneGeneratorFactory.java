/*
 * Creates cobblestone generator instances and, on load, registers the generator's recipe and its
 * settings GUI factory with the plugin's managers. It names CobblestoneGeneratorConfiguration as
 * the configuration type and reports cobblestone_generator as its registry key.
 */
package com.mibeto.advancedmachines.machines.impl.cobblegen;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class CobblestoneGeneratorFactory extends BaseMachineFactory<CobblestoneGenerator> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getRecipeManager().registerRecipe(new CobblestoneGeneratorRecipe());
    pluginInstance.getGuiManager().registerGUIFactory(new CobbleGeneratorGUIFactory());
  }

  @SuppressWarnings("unchecked")
  @Override
  protected <E extends IMachineConfiguration<CobblestoneGenerator>> Class<E> getConfigurationType() {
    // Unchecked cast: the class returned is always CobblestoneGeneratorConfiguration.
    return (Class<E>) CobblestoneGeneratorConfiguration.class;
  }

  @Override
  public CobblestoneGenerator createInstance(TileState block, UUID machineID, Player user) {
    // Both overloads build the same machine, and the player passed here is not used.
    return new CobblestoneGenerator(block, machineID, AdvancedMachines.get());
  }

  @Override
  public CobblestoneGenerator createInstance(TileState block, UUID machineID) {
    return new CobblestoneGenerator(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "cobblestone_generator";
  }
}
