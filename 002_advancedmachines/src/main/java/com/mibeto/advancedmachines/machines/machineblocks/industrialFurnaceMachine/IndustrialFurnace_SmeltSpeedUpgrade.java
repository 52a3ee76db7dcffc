/*
 * Adjusts the furnace's smelt delay by a configured amount for each upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class IndustrialFurnace_SmeltSpeedUpgrade extends MachineUpgrade<IndustrialFurnace> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public IndustrialFurnace_SmeltSpeedUpgrade() {
    super(UpgradeType.INDUSTRIAL_FURNACE_SPEED_UPGRADE, "IndustrialFurnace_SmeltSpeedUpgrade");
  }

  @Override
  public void apply(IndustrialFurnace machine) {
    // Example: base 20, DelayPerLevel -5 and level 2 give 20 + 2 × (-5) = 10. The result must stay
    // above zero because it is used as a modulus.
    machine.setSmeltDelay(machine.getBaseSmeltDelay() + (this.currentLevel * this.delayPerLevel));
  }

}
