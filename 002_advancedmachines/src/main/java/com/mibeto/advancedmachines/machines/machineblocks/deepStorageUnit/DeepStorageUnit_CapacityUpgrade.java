/*
 * Sets a storage unit's limit to its configured base plus the current level times a configured
 * per-level amount; a base of 1000 at level 3 with 500 per level gives 2500.
 */
package com.mibeto.advancedmachines.machines.machineblocks.deepStorageUnit;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class DeepStorageUnit_CapacityUpgrade extends MachineUpgrade<DeepStorageUnit>{
  
  private final int unitsPerLevel = upgradeOptions.getInt("UnitsPerLevel");

  public DeepStorageUnit_CapacityUpgrade() {
    super(UpgradeType.DEEP_STORAGE_UNIT_CAPZITY_UPGRADE, "DeepStorageUnit_CapacityUpgrade");
  }

  @Override
  public void apply(DeepStorageUnit machine) {
    machine.setUnitLimit(machine.getBaseUnitLimit() + (currentLevel * unitsPerLevel));
  }

}
