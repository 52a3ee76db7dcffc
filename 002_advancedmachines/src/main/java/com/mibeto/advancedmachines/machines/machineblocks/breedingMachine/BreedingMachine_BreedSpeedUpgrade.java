/*
 * Sets the breed delay to the machine's base delay plus DelayPerLevel for each upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_BreedSpeedUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public BreedingMachine_BreedSpeedUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_BREED_SPEED_UPGRADE, "BreedingMachine_BreedSpeedUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // With base 100, level 2 and DelayPerLevel -10 this gives 80, the divisor produceWorkload uses
    // for breeding ticks.
    machine.setBreedDelay(machine.getBaseBreedDelay() + (this.currentLevel * this.delayPerLevel));

  }

}
