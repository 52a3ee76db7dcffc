/*
 * Sets a mob slayer's range to its base plus RangePerLevel per level through setRange, which also
 * rebuilds the box the machine scans; base 5, 2 per level and level 3 give 11.
 */
package com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class MobSlayer_RangeUpgrade extends MachineUpgrade<MobSlayerMachine> {

  private final int rangePerLevel;

  public MobSlayer_RangeUpgrade() {
    super(UpgradeType.MOB_SLAYER_RANGE_UPGRADE, "MobSlayer_RangeUpgrade");
    rangePerLevel = upgradeOptions.getInt("RangePerLevel");
  }

  @Override
  public void apply(final MobSlayerMachine machine) {
    machine.setRange(machine.getBaseRange() + currentLevel * rangePerLevel);
  }
}
