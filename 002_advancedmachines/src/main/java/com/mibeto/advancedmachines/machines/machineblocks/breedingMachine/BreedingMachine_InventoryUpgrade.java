/*
 * Resizes the storage to BaseInventoryRows plus RowsPerLevel per level; setInventorySize copies
 * the old contents across.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BreedingMachine_InventoryUpgrade extends MachineUpgrade<BreedingMachine> {

  private final int rowsPerLevel = this.upgradeOptions.getInt("RowsPerLevel");

  public BreedingMachine_InventoryUpgrade() {
    super(UpgradeType.BREEDING_MACHINE_INVENTORY_UPGRADE, "BreedingMachine_InventoryUpgrade");
  }

  @Override
  public void apply(final BreedingMachine machine) {
    // Base 3, level 2 and 1 row per level give 5 rows, which is 45 slots.
    machine.setInventorySize(machine.getBaseInventoryRows() + (this.currentLevel * this.rowsPerLevel));
  }

}
