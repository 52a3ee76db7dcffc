/*
 * Registers the tunneler's GUI factory and recipe on load, and builds tunneler machines from a
 * tile state and ID under the key tunneler_machine, naming TunnelerMachineConfiguration as their
 * configuration class.
 */
package com.mibeto.advancedmachines.machines.impl.tunneler;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class TunnelerMachineFactory extends BaseMachineFactory<TunnelerMachine> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getGuiManager().registerGUIFactory(new TunnelerMachineGUIFactory());
    pluginInstance.getRecipeManager().registerRecipe(new TunnelerMachineRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<TunnelerMachine>> Class<E> getConfigurationType() {
    // The raw cast lets the concrete class literal satisfy the generic return type.
    return (Class) TunnelerMachineConfiguration.class;
  }

  @Override
  public TunnelerMachine createInstance(TileState block, UUID machineID, Player user) {
    // The player argument is not used; both overloads build the same machine.
    return new TunnelerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public TunnelerMachine createInstance(TileState block, UUID machineID) {
    return new TunnelerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "tunneler_machine";
  }

}
