/*
 * Registers the duct's recipe and GUI factory when loaded, names the configuration class the base
 * factory should use, and builds duct instances under the registry key push_pull_duct.
 */
package com.mibeto.advancedmachines.machines.impl.pusher;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class PushPullDuctFactory extends BaseMachineFactory<PushPullDuct> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getRecipeManager().registerRecipe(new PushPullDuctRecipe());
    pluginInstance.getGuiManager().registerGUIFactory(new PushPullDuctGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<PushPullDuct>> Class<E> getConfigurationType() {
    // The cast is unchecked because the caller chooses E; it only holds when E is
    // PushPullDuctConfiguration.
    return (Class<E>) PushPullDuctConfiguration.class;
  }

  @Override
  public PushPullDuct createInstance(TileState block, UUID machineID, Player user) {
    return new PushPullDuct(block, machineID, AdvancedMachines.get());
  }

  @Override
  public PushPullDuct createInstance(TileState block, UUID machineID) {
    return new PushPullDuct(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "push_pull_duct";
  }
}
