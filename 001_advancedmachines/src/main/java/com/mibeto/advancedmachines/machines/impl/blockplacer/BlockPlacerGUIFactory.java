/*
 * Creates a block placer GUI for one machine and one player, and supplies the key and context
 * class that tie this GUI to block placer machines.
 */
package com.mibeto.advancedmachines.machines.impl.blockplacer;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class BlockPlacerGUIFactory implements StaticGUIFactory<BlockPlacerMachine, BlockPlacerGUI> {

  @Override
  public BlockPlacerGUI createInstance(BlockPlacerMachine blockPlacerMachine, Player player) {
    return new BlockPlacerGUI(blockPlacerMachine, player);
  }

  @Override
  public String getGUIKey() {
    // Uses the block placer type's registry key rather than a separate GUI key.
    return BaseMachineType.BLOCK_PLACER.getRegistryKey();
  }

  @Override
  public Class<BlockPlacerMachine> getContextClass() {
    return BlockPlacerMachine.class;
  }
}
