/*
 * Recomputes the block breaker's scan range as its base range plus RangePerLevel for each upgrade
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockBreaker_RangeUpgrade extends MachineUpgrade<BlockBreakerMachine> {

  private final int rangePerLevel;

  public BlockBreaker_RangeUpgrade() {
    super(UpgradeType.BLOCK_BREAKER_RANGE_UPGRADE, "BlockBreaker_RangeUpgrade");
    this.rangePerLevel = this.upgradeOptions.getInt("RangePerLevel");
  }

  @Override
  public void apply(BlockBreakerMachine machine) {
    // Each call starts from the base, so applying the same level again gives the same range; base
    // 5, 2 per level and level 3 give 11.
    machine.setRange(machine.getBaseRange() + (this.rangePerLevel * this.currentLevel));
  }
}
