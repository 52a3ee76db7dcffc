/*
 * Upgrade that enlarges a filtered hopper's filter editor by a configured number of rows for each
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.filterHopper;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class FilteredHopper_SizeUpgrade extends MachineUpgrade<FilteredHopper> {

  /**
   * Field initialisers run after the superclass constructor, so upgradeOptions is read only once
   * that constructor has set it up.
   */
  private final int rowsPerLevel = this.upgradeOptions.getInt("RowsPerLevel");

  public FilteredHopper_SizeUpgrade() {
    super(UpgradeType.FILTERED_HOPPER_SIZE_UPGRADE, "FilteredHopper_SizeUpgrade");
  }

  @Override
  public void apply(final FilteredHopper machine) {
    // Always recomputed from the base, so repeated calls do not stack; a base of 1 with
    // RowsPerLevel 2 at level 2 gives 1 + 2 × 2 = 5 rows.
    machine.setFilterSize(machine.getBaseFilterSize() + (this.currentLevel * this.rowsPerLevel));
  }
}
