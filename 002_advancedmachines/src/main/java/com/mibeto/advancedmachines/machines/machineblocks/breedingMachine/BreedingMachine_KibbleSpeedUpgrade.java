/*
 * Sets the delay between kibble conversions to the base refining delay plus DelayPerLevel per
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_KibbleSpeedUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public BreedingMachine_KibbleSpeedUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_KIBBLE_SPEED_UPGRADE, "BreedingMachine_KibbleSpeedUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // With base 40, level 1 and DelayPerLevel -10 this gives 30, so kibble is produced on ticks
    // divisible by 30.
    machine.setKibbleDelay(machine.getBaseKibbleDelay() + (this.currentLevel * this.delayPerLevel));
  }

}
