/*
 * Sets how many animals a breeding machine feeds per cycle: the machine's base value plus
 * AnimalsPerLevel for each upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_AnimalAmountUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int animalsPerLevel = this.upgradeOptions.getInt("AnimalsPerLevel");

  public BreedingMachine_AnimalAmountUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_AMOUNT_UPGRADE, "BreedingMachine_AnimalAmountUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // Computed from the base rather than the current value: base 2, level 3 and 1 per level give
    // 5.
    machine.setAnimalsPerCycle(machine.getBaseAnimalsPerCycle() + (this.currentLevel * this.animalsPerLevel));

  }

}
