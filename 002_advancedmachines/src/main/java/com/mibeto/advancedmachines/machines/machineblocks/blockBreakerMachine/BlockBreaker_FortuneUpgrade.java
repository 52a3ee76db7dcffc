/*
 * Sets the block breaker's fortune level to FortunePerLevel, read from the upgrade options, times
 * the upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockBreaker_FortuneUpgrade extends MachineUpgrade<BlockBreakerMachine> {

  private final int fortunePerLevel;

  public BlockBreaker_FortuneUpgrade() {
    super(UpgradeType.BLOCK_BREAKER_FORTUNE_UPGRADE, "BlockBreaker_FortuneUpgrade");
    this.fortunePerLevel = this.upgradeOptions.getInt("FortunePerLevel");
  }

  @Override
  public void apply(BlockBreakerMachine machine) {
    // With FortunePerLevel 2 and level 3 the machine digs with fortune 6; level 0 gives 0, which
    // adds no enchantment.
    machine.setFortuneLevel(this.fortunePerLevel * this.currentLevel);
  }
}
