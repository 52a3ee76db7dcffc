/*
 * Sets the kibble spent per fed animal to the base cost plus CostPerLevel for each level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_KibbleCostUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int costPerLevel = this.upgradeOptions.getInt("CostPerLevel");

  public BreedingMachine_KibbleCostUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_KIBBLE_COST_UPGRADE, "BreedingMachine_KibbleCostUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // With base 10, level 3 and CostPerLevel -2 this gives 4, so each fed animal costs 4 kibble.
    machine.setKibbleCost(machine.getBaseKibbleCost() + (this.currentLevel * this.costPerLevel));
  }

}
