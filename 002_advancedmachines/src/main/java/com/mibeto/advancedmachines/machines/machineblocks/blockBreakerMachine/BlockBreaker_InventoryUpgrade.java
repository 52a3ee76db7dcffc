/*
 * Recomputes the block breaker's inventory size as its base rows plus RowsPerLevel for each
 * upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockBreaker_InventoryUpgrade extends MachineUpgrade<BlockBreakerMachine> {

  private final int rowsPerLevel;

  public BlockBreaker_InventoryUpgrade() {
    super(UpgradeType.BLOCK_BREAKER_INVENTORY_UPGRADE, "BlockBreaker_InventoryUpgrade");
    this.rowsPerLevel = this.upgradeOptions.getInt("RowsPerLevel");
  }

  @Override
  public void apply(BlockBreakerMachine machine) {
    // With 3 base rows, 1 row per level and level 2, the inventory becomes 5 rows, or 45 slots,
    // and the existing items are copied over.
    machine.setInventoryRows(machine.getBaseRows() + (this.currentLevel * this.rowsPerLevel));
  }
}
