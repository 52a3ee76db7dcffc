/*
 * Sets a mob slayer's clock delay to its base plus DelayPerLevel times the level, always from the
 * base; the result feeds the machine's modulo check, so it must not reach zero.
 */
package com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class MobSlayer_SpeedUpgrade extends MachineUpgrade<MobSlayerMachine> {

  private final int delayPerLevel;

  public MobSlayer_SpeedUpgrade() {
    super(UpgradeType.MOB_SLAYER_SPEED_UPGRADE, "MobSlayer_SpeedUpgrade");
    delayPerLevel = upgradeOptions.getInt("DelayPerLevel");
  }

  @Override
  public void apply(final MobSlayerMachine machine) {
    machine.setDelay(machine.getBaseDelay() + currentLevel * delayPerLevel);
  }
}
