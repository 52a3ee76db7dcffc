/*
 * Builds a BlockBreakerGUI for a given block breaker machine and player, and exposes the GUI key
 * and context class a StaticGUIFactory is identified by.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class BlockBreakerGUIFactory implements StaticGUIFactory<BlockBreakerMachine, BlockBreakerGUI> {

  @Override
  public BlockBreakerGUI createInstance(BlockBreakerMachine context, Player player) {
    return new BlockBreakerGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    // The GUI key is the block breaker's registry key, so the GUI and machine share one
    // identifier.
    return BaseMachineType.BLOCK_BREAKER.getRegistryKey();
  }

  @Override
  public Class<BlockBreakerMachine> getContextClass() {
    return BlockBreakerMachine.class;
  }

}
