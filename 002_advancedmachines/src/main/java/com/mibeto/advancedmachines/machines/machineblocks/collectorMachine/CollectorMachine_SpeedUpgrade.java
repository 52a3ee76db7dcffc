/*
 * Sets the collector's pickup interval to its base delay plus currentLevel times DelayPerLevel
 * from the upgrade options; the result is the modulus produceWorkload checks each clock count, so
 * larger values mean rarer pickups.
 */
package com.mibeto.advancedmachines.machines.machineblocks.collectorMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class CollectorMachine_SpeedUpgrade extends MachineUpgrade<CollectorMachine> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public CollectorMachine_SpeedUpgrade() {
    super(UpgradeType.COLLECTOR_SPEED_UPGRADE, "CollectorMachine_SpeedUpgrade");
  }

  @Override
  public void apply(CollectorMachine machine) {
    machine.setPickupDelay(machine.getBasePickupDelay() + this.currentLevel * delayPerLevel);
  }
}
