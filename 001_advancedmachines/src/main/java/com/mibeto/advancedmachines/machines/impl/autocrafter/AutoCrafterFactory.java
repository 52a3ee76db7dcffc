/*
 * Builds AutoCrafter machines under the registry key auto_crafter and names
 * AutoCrafterConfiguration as their configuration class.
 */
package com.mibeto.advancedmachines.machines.impl.autocrafter;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class AutoCrafterFactory extends BaseMachineFactory<AutoCrafter> {

  @Override
  public AutoCrafter createInstance(TileState tileState, UUID machineID, Player player) {
    // The player argument is not used, so both overloads build the same machine from the shared
    // plugin instance.
    return new AutoCrafter(tileState, machineID, AdvancedMachines.get());
  }

  @Override
  public AutoCrafter createInstance(TileState tileState, UUID machineID) {
    return new AutoCrafter(tileState, machineID, AdvancedMachines.get());
  }

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {

  }

  @Override
  protected <E extends IMachineConfiguration<AutoCrafter>> Class<E> getConfigurationType() {
    // The caller picks E, so the class literal gets an unchecked cast to whatever configuration
    // subtype they ask for.
    return (Class<E>) AutoCrafterConfiguration.class;
  }

  @Override
  public String getRegistryKey() {
    return "auto_crafter";
  }
}
