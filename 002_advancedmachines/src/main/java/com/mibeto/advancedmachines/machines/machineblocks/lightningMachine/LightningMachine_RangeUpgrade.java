/*
 * Upgrade that widens the strike box by a fixed range per level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.lightningMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class LightningMachine_RangeUpgrade extends MachineUpgrade<LightningMachine> {

  private final int rangePerLevel = this.upgradeOptions.getInt("RangePerLevel");

  public LightningMachine_RangeUpgrade() {
    super(UpgradeType.LIGHTNING_MACHINE_RANGE_UPGRADE, "LightningMachine_RangeUpgrade");
  }

  @Override
  public void apply(final LightningMachine machine) {
    // setRange also rebuilds the region; with base range 5, level 2 and RangePerLevel 4 the box
    // range becomes 13.
    machine.setRange(machine.getBaseRange() + (this.currentLevel * this.rangePerLevel));
  }

}
