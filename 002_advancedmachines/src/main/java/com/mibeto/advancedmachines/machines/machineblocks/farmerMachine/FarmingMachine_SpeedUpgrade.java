/*
 * Sets the machine's clock delay to its base delay plus the level times DelayPerLevel; for
 * example, base 100, level 2 and -20 per level give 60.
 */
package com.mibeto.advancedmachines.machines.machineblocks.farmerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class FarmingMachine_SpeedUpgrade extends MachineUpgrade<FarmingMachine> {
	
	private final int delayPerLevel;
	
	public FarmingMachine_SpeedUpgrade() {
		super(UpgradeType.FARMING_MACHINE_SPEED_UPGRADE, "FarmingMachine_SpeedUpgrade");
		this.delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");
	}
	
	@Override
	public void apply(final FarmingMachine machine) {
		// The result must stay positive, because produceWorkload divides by it; nothing clamps it
		// here.
		machine.setDelay(machine.getBaseDelay() + this.currentLevel * this.delayPerLevel);
	}
	
}
