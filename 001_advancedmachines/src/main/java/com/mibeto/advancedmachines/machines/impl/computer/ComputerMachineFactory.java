/*
 * Creates computer machines under the registry key "computer". On load it registers the computer's
 * GUI factory and crafting recipe. Both createInstance variants build the same machine from the
 * plugin singleton and ignore the player argument. The configuration type tells the base factory
 * to use ComputerMachineConfiguration.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class ComputerMachineFactory extends BaseMachineFactory<ComputerMachine> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getGuiManager().registerGUIFactory(new ComputerMachineGUIFactory());
    pluginInstance.getRecipeManager().registerRecipe(new ComputerRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<ComputerMachine>> Class<E> getConfigurationType() {
    // Unchecked cast: E is assumed to be ComputerMachineConfiguration.
    return (Class<E>) ComputerMachineConfiguration.class;
  }

  @Override
  public ComputerMachine createInstance(TileState block, UUID machineID, Player user) {
    return new ComputerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public ComputerMachine createInstance(TileState block, UUID machineID) {
    return new ComputerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "computer";
  }
}
