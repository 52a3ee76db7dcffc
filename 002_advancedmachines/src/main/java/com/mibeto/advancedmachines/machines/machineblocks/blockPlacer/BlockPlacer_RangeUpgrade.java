/*
 * Upgrade that extends how far ahead a block placer searches for free space, by a configured
 * amount per level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockPlacer;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockPlacer_RangeUpgrade extends MachineUpgrade<BlockPlacer> {

  private final int rangePerLevel;

  public BlockPlacer_RangeUpgrade() {
    super(UpgradeType.BLOCK_PLACER_RANGE_UPGRADE, "BlockPlacer_RangeUpgrade");
    this.rangePerLevel = upgradeOptions.getInt("RangePerLevel");
  }

  @Override
  public void apply(final BlockPlacer machine) {
    // Base range plus level times step, e.g. 3 + 2 × 2 = 7 blocks. Level 0 restores the base
    // range.
    machine.setRange(machine.getBaseRange() + currentLevel * rangePerLevel);
  }

}
