/*
 * Upgrade that sets a cobblestone generator's range to its base range plus RangePerLevel, read
 * from the upgrade options, for each level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.cobblestoneGenerator;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class CobblestoneGenerator_RangeUpgrade extends MachineUpgrade<CobblestoneGeneratorMachine> {

  private final int rangePerLevel = this.upgradeOptions.getInt("RangePerLevel");

  public CobblestoneGenerator_RangeUpgrade() {
    super(UpgradeType.COBBLESTONE_GENERATOR_RANGE_UPGRADE, "CobblestoneGenerator_RangeUpgrade");
  }

  @Override
  public void apply(CobblestoneGeneratorMachine machine) {
    // The range is computed from the base, not the current range, so reapplying never stacks. For
    // example, base 3, 2 per level and level 2 give 7.
    machine.setRange(machine.getBaseRange() + (

        currentLevel * this.rangePerLevel

                            )
                    );
  }
}
