/*
 * Upgrade that grows a block placer's storage by a configured number of rows for each upgrade
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockPlacer;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class BlockPlacer_InventoryUpgrade extends MachineUpgrade<BlockPlacer> {

  private final int rowsPerLevel;

  public BlockPlacer_InventoryUpgrade() {
    super(UpgradeType.BLOCK_PLACER_INVENTORY_UPGRADE, "BlockPlacer_InventoryUpgrade");
    this.rowsPerLevel = upgradeOptions.getInt("RowsPerLevel");
  }

  @Override
  public void apply(final BlockPlacer machine) {
    // Computed from the base rows, not the current size, e.g. base 3, level 2 and 1 row per level
    // give 5 rows, or 45 slots.
    machine.setInventorySize(machine.getBaseRows() + currentLevel * rowsPerLevel);
  }

}
