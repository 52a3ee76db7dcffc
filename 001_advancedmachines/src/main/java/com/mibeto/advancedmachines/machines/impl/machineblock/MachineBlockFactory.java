/*
 * Creates MachineBlock machines under the registry key "machine_block", registers the MachineBlock
 * recipe when the factory loads, and reports that the machine cannot be placed. Both
 * createInstance overloads build the same machine from the plugin singleton, and the player
 * argument is ignored. getConfiguration hands out a fresh empty MachineBlockConfig on each call,
 * and loadMachineConfiguration reads nothing from the file.
 */
package com.mibeto.advancedmachines.machines.impl.machineblock;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.io.File;
import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class MachineBlockFactory extends BaseMachineFactory<MachineBlock> {

  @Override
  public MachineBlock createInstance(TileState block, UUID machineID, Player user) {
    return new MachineBlock(block, machineID, AdvancedMachines.get());
  }

  @Override
  public MachineBlock createInstance(TileState block, UUID machineID) {
    return new MachineBlock(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "machine_block";
  }

  @Override
  public void onLoad(AdvancedMachines plugin) {
    plugin.getRecipeManager().registerRecipe(new MachineBlockRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<MachineBlock>> Class<E> getConfigurationType() {
    // The unchecked cast lets this generic method return a fixed class; the caller's E is not
    // verified at run time.
    return (Class<E>) MachineBlockConfig.class;
  }

  @Override
  public void loadMachineConfiguration(File configFile) {
  }

  @Override
  public IMachineConfiguration<MachineBlock> getConfiguration() {
    return new MachineBlockConfig();
  }

  @Override
  public boolean canBePlaced() {
    return false;
  }

}
