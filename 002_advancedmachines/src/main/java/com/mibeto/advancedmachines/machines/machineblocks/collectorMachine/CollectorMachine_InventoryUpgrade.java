/*
 * Sets the collector's rows to its base rows plus currentLevel times RowsPerLevel from the upgrade
 * options; for example base 3, 1 per level, level 2 gives 5 rows.
 */
package com.mibeto.advancedmachines.machines.machineblocks.collectorMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class CollectorMachine_InventoryUpgrade extends MachineUpgrade<CollectorMachine> {

  /**
   * Initialized after the super constructor returns, so upgradeOptions is already set.
   */
  private final int rowsPerLevel = this.upgradeOptions.getInt("RowsPerLevel");

  public CollectorMachine_InventoryUpgrade() {
    super(UpgradeType.COLLECTOR_INVENTORY_UPGRADE, "CollectorMachine_InventoryUpgrade");
  }

  @Override
  public void apply(CollectorMachine machine) {
    machine.setInventoryRows(machine.getBaseInventoryRows() + this.currentLevel * rowsPerLevel);
  }
}
