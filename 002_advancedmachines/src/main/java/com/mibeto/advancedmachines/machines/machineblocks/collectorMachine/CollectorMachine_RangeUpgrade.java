/*
 * Sets the collector's radius to its base radius plus currentLevel times RangePerLevel from the
 * upgrade options, which rebuilds the collection box; for example base 5, 2 per level, level 3
 * gives 11.
 */
package com.mibeto.advancedmachines.machines.machineblocks.collectorMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class CollectorMachine_RangeUpgrade extends MachineUpgrade<CollectorMachine> {

  private final int radiusPerLevel = this.upgradeOptions.getInt("RangePerLevel");

  public CollectorMachine_RangeUpgrade() {
    super(UpgradeType.COLLECTOR_RANGE_UPGRADE, "CollectorMachine_RangeUpgrade");
  }

  @Override
  public void apply(CollectorMachine machine) {
    machine.setRadius(machine.getBaseRadius() + this.currentLevel * radiusPerLevel);
  }
}
