/*
 * Configures the auto crafter's crafting delay: apply sets it to the base delay plus currentLevel
 * times the configured DelayPerLevel. For example, base 20, level 2 and DelayPerLevel -5 give 10.
 */
package com.mibeto.advancedmachines.machines.machineblocks.autoCrafter;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class AutoCrafter_SpeedUpgrade extends MachineUpgrade<AutoCrafterMachine> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public AutoCrafter_SpeedUpgrade() {
    super(UpgradeType.AUTO_CRAFTER_SPEED_UPGRADE, "AutoCrafter_SpeedUpgrade");
  }

  @Override
  public void apply(AutoCrafterMachine machine) {
    machine.setCraftDelay(machine.getBaseCraftDelay() + this.currentLevel * this.delayPerLevel);
  }

}
