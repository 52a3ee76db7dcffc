/*
 * Sets the scanned range to the base range plus RangePerLevel for each level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_RangeUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int rangePerLevel = this.upgradeOptions.getInt("RangePerLevel");

  public BreedingMachine_RangeUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_RANGE_UPGRADE, "BreedingMachine_RangeUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // setRange also rebuilds the region, so breedAnimals and showBounds use the new box; base 5,
    // level 2 and 3 per level give 11.
    machine.setRange(machine.getBaseRange() + (this.currentLevel * this.rangePerLevel));
  }

}
