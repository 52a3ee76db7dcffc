/*
 * Sets a distributor's scan range to its base range plus a configured amount per upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class InventoryDistributor_RangeUpgrade extends MachineUpgrade<InventoryDistributor> {


	private final int rangePerLevel;

	public InventoryDistributor_RangeUpgrade() {
		super(UpgradeType.INVENTORY_DISTRIBUTOR_RANGE_UPGRADE, "InventoryDistributor_RangeUpgrade");
		this.rangePerLevel = upgradeOptions.getInt("RangePerLevel");
	}

	/**
	 * Example: base range 5, level 2 and RangePerLevel 3 give 11. The value is computed from the
	 * base, so reapplying does not stack.
	 */
	@Override
	public void apply(InventoryDistributor machine) {
		machine.setRange(machine.getBaseRange() + (this.currentLevel * this.rangePerLevel));
	}

}
