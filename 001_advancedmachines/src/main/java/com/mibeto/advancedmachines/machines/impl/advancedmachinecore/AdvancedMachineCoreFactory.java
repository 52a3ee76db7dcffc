/*
 * Builds AdvancedMachineCore instances for the registry under the key "advanced_machine_core",
 * registers its crafting recipe when loaded, and marks the machine as not placeable.
 */
package com.mibeto.advancedmachines.machines.impl.advancedmachinecore;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class AdvancedMachineCoreFactory extends BaseMachineFactory<AdvancedMachineCore> {

  @Override
  public AdvancedMachineCore createInstance(TileState block, UUID machineID, Player user) {
    return createInstance(block, machineID);
  }

  @Override
  public AdvancedMachineCore createInstance(TileState block, UUID machineID) {
    return new AdvancedMachineCore(block, machineID);
  }

  @Override
  public String getRegistryKey() {
    return "advanced_machine_core";
  }

  @Override
  protected void onLoad(AdvancedMachines plugin) {
    plugin.getRecipeManager().registerRecipe(new AdvancedMachineCoreRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<AdvancedMachineCore>> Class<E> getConfigurationType() {
    // Unchecked cast. It is correct only while E is AdvancedMachineCoreConfig.
    return (Class<E>) AdvancedMachineCoreConfig.class;
  }

  @Override
  public boolean canBePlaced() {
    // Blocks placement, so this kind exists as a crafted item rather than a placed machine.
    return false;
  }

}
