/*
 * Upgrade that changes the delay between strikes by a fixed amount per level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.lightningMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class LightningMachine_SpeedUpgrade extends MachineUpgrade<LightningMachine> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public LightningMachine_SpeedUpgrade() {
    super(UpgradeType.LIGHTNING_MACHINE_SPEED_UPGRADE, "LightningMachine_SpeedUpgrade");
  }

  @Override
  public void apply(final LightningMachine machine) {
    // With base delay 100, level 2 and DelayPerLevel -10 the delay becomes 80; it applies only
    // once the next strike draws its interval.
    machine.setLightningDelay(machine.getBaseDelay() + (this.currentLevel * this.delayPerLevel));
  }

}
