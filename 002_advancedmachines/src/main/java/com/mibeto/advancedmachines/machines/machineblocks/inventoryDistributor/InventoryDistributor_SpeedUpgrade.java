/*
 * Sets a distributor's transfer delay to its base delay plus a configured amount per upgrade
 * level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class InventoryDistributor_SpeedUpgrade extends MachineUpgrade<InventoryDistributor> {


	private final int delayPerLevel;

	public InventoryDistributor_SpeedUpgrade() {
		super(UpgradeType.INVENTORY_DISTRIBUTOR_SPEED_UPGRADE, "InventoryDistributor_SpeedUpgrade");
		this.delayPerLevel = upgradeOptions.getInt("DelayPerLevel");
	}

	/**
	 * Example: base delay 20, level 2 and DelayPerLevel -4 give 12. The value is computed from the
	 * base, so reapplying does not stack.
	 */
	@Override
	public void apply(InventoryDistributor machine) {
		machine.setDelay(machine.getBaseDelay() + (this.currentLevel * this.delayPerLevel));
	}

}
