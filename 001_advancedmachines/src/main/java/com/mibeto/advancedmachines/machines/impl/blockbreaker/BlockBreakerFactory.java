/*
 * Registers the block breaker under the key "block_breaker" and builds machine instances bound to
 * the plugin singleton. Its load hook adds the machine's recipe and its settings-GUI factory to
 * the plugin's managers.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class BlockBreakerFactory extends BaseMachineFactory<BlockBreakerMachine> {

  @Override
  public BlockBreakerMachine createInstance(TileState block, UUID machineID, Player user) {
    return new BlockBreakerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public BlockBreakerMachine createInstance(TileState block, UUID machineID) {
    return new BlockBreakerMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "block_breaker";
  }

  @Override
  public void onLoad(AdvancedMachines plugin) {
    // Both registrations happen in this hook, so the recipe and GUI only become available once it
    // has run.
    plugin.getRecipeManager().registerRecipe(new BlockBreakerRecipe());
    plugin.getGuiManager().registerGUIFactory(new BlockBreakerGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<BlockBreakerMachine>> Class<E> getConfigurationType() {
    return (Class<E>) BlockBreakerConfiguration.class;
  }

}
