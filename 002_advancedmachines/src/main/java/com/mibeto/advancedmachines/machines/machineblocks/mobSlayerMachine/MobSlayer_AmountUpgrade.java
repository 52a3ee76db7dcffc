/*
 * Raises a mob slayer's per-cycle hit cap by AmountPerLevel for each upgrade level. It always
 * recomputes from the base, so repeated apply calls never stack: base 3, AmountPerLevel 2 and
 * level 2 give 7.
 */
package com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class MobSlayer_AmountUpgrade extends MachineUpgrade<MobSlayerMachine> {

  private final int amountPerLevel;

  public MobSlayer_AmountUpgrade() {
    super(UpgradeType.MOB_SLAYER_AMOUNT_UPGRADE, "MobSlayer_AmountUpgrade");
    amountPerLevel = upgradeOptions.getInt("AmountPerLevel");
  }

  @Override
  public void apply(final MobSlayerMachine machine) {
    machine.setMobsPerCycle(machine.getBaseMobsPerCycle() + currentLevel * amountPerLevel);
  }
}
