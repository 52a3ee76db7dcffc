/*
 * Sets the kibble capacity to the base maximum plus MaxKibblePerLevel for each level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_KibbleStorageUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int maxKibblePerLevel = this.upgradeOptions.getInt("MaxKibblePerLevel");

  public BreedingMachine_KibbleStorageUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_MAX_KIBBLE_UPGRADE, "BreedingMachine_KibbleStorageUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // Base 100, level 2 and 50 per level give 200; addKibble caps stored kibble at this value.
    machine.setMaxKibble(machine.getBaseMaxKibble() + (this.currentLevel * this.maxKibblePerLevel));
  }

}
