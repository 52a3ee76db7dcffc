/*
 * Turns silk touch on for the block breaker at any upgrade level above zero and off at zero.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockBreaker_SilkTouchUpgrade extends MachineUpgrade<BlockBreakerMachine> {

  public BlockBreaker_SilkTouchUpgrade() {
    super(UpgradeType.BLOCK_BREAKER_SILK_TOUCH_UPGRADE, "BlockBreaker_SilkTouchUpgrade");
  }

  @Override
  public void apply(BlockBreakerMachine machine) {
    // Levels above 1 change nothing further, since the setting is only on or off.
    machine.setSilkTouch(this.currentLevel > 0);
  }
}
