/*
 * Recomputes the block breaker's dig delay as its base delay plus DelayPerLevel for each upgrade
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockBreaker_SpeedUpgrade extends MachineUpgrade<BlockBreakerMachine> {

  private final int delayPerLevel;

  public BlockBreaker_SpeedUpgrade() {
    super(UpgradeType.BLOCK_BREAKER_SPEED_UPGRADE, "BlockBreaker_SpeedUpgrade");
    this.delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");
  }

  @Override
  public void apply(BlockBreakerMachine machine) {
    // With base delay 20, DelayPerLevel -5 and level 2, the delay is 10 clock counts; the sum must
    // stay nonzero because produceWorkload divides by it.
    machine.setDelay(machine.getBaseDelay() + (this.currentLevel * this.delayPerLevel));
  }
}
