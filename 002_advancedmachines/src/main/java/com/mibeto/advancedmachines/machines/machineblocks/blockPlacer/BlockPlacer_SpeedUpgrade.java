/*
 * Upgrade that changes a block placer's tick interval by a configured amount for each upgrade
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockPlacer;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockPlacer_SpeedUpgrade extends MachineUpgrade<BlockPlacer> {

  private final int delayPerLevel;

  public BlockPlacer_SpeedUpgrade() {
    super(UpgradeType.BLOCK_PLACER_SPEED_UPGRADE, "BlockPlacer_SpeedUpgrade");
    this.delayPerLevel = upgradeOptions.getInt("DelayPerLevel");
  }

  @Override
  public void apply(final BlockPlacer machine) {
    // Base delay plus level times step, e.g. 20 + 2 × -5 = 15 ticks, so a negative step shortens
    // the interval. The result is the modulus in produceWorkload and must stay above zero.
    machine.setDelay(machine.getBaseDelay() + currentLevel * delayPerLevel);
  }

}
