/*
 * Raises the furnace's smelts per cycle by a configured amount for each upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class IndustrialFurnace_SmeltAmountUpgrade extends MachineUpgrade<IndustrialFurnace> {

  private final int itemsPerLevel = this.upgradeOptions.getInt("ItemsPerLevel");

  public IndustrialFurnace_SmeltAmountUpgrade() {
    super(UpgradeType.INDUSTRIAL_FURNACE_AMOUNT_UPGRADE, "IndustrialFurnace_SmeltAmountUpgrade");
  }

  @Override
  public void apply(IndustrialFurnace machine) {
    // Example: base 4, ItemsPerLevel 2 and level 3 give 4 + 3 × 2 = 10 smelts per cycle.
    machine.setSmeltsPerCycle(machine.getBaseSmeltsPerCycle() + (this.currentLevel * this.itemsPerLevel));
  }

}
