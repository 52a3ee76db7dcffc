/*
 * Grows a pulverizer's inventory by a configured number of rows per upgrade level, counted from
 * the machine's base row count.
 */
package com.mibeto.advancedmachines.machines.machineblocks.pulverizer;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class Pulverizer_InventoryUpgrade extends MachineUpgrade<PulverizerMachine> {

    /**
     * Runs after the superclass constructor has set upgradeOptions.
     */
    private final int rowsPerLevel = this.upgradeOptions.getInt("RowsPerLevel");

    public Pulverizer_InventoryUpgrade() {
        super(UpgradeType.PULVERIZER_INVENTORY_UPGRADE, "Pulverizer_InventoryUpgrade");
    }

    @Override
    public void apply(PulverizerMachine machine) {
        // Example: 3 base rows, level 2 and RowsPerLevel 1 give 5.
        machine.setInventorySize(machine.getBaseRows() + (this.currentLevel * this.rowsPerLevel));
    }

}
