/*
 * Sets a farming machine's range to its base range plus the level times RangePerLevel; for
 * example, base 5, level 2 and 3 per level give 11.
 */
package com.mibeto.advancedmachines.machines.machineblocks.farmerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class FarmingMachine_RangeUpgrade extends MachineUpgrade<FarmingMachine> {
	
	private final int rangePerLevel;
	
	public FarmingMachine_RangeUpgrade() {
		super(UpgradeType.FARMING_MACHINE_RANGE_UPGRADE, "FarmingMachine_RangeUpgrade");
		this.rangePerLevel = this.upgradeOptions.getInt("RangePerLevel");
	}
	
	@Override
	public void apply(final FarmingMachine machine) {
		// Computed from the base each time, so reapplying a level never compounds.
		machine.setRange(machine.getBaseRange() + this.currentLevel * this.rangePerLevel);
	}
	
}
