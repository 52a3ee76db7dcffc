/*
 * Plugs the block placer into the machine framework. On load it registers the block placer's
 * recipe and GUI factory, and it names BlockPlacerConfiguration as the configuration class. It
 * builds machines tied to the plugin instance and identifies them by the key "block_placer".
 */
package com.mibeto.advancedmachines.machines.impl.blockplacer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class BlockPlacerMachineFactory extends BaseMachineFactory<BlockPlacerMachine> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getRecipeManager().registerRecipe(new BlockPlacerRecipe());
    pluginInstance.getGuiManager().registerGUIFactory(new BlockPlacerGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<BlockPlacerMachine>> Class<E> getConfigurationType() {
    // The unchecked cast lets the caller receive the configuration class under whatever
    // configuration type it asks for.
    return (Class<E>) BlockPlacerConfiguration.class;
  }

  @Override
  public BlockPlacerMachine createInstance(TileState block, UUID machineID, Player user) {
    return new BlockPlacerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public BlockPlacerMachine createInstance(TileState block, UUID machineID) {
    return new BlockPlacerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "block_placer";
  }
}
