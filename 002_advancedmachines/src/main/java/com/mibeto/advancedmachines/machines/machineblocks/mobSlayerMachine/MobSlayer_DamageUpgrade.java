/*
 * Sets a mob slayer's damage to its base plus DamagePerLevel times the current level, so level 0
 * restores the base; base 4.0 with 1.5 per level at level 2 gives 7.0.
 */
package com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class MobSlayer_DamageUpgrade extends MachineUpgrade<MobSlayerMachine> {

  private final double damagePerLevel;

  public MobSlayer_DamageUpgrade() {
    super(UpgradeType.MOB_SLAYER_DAMAGE_UPGRADE, "MobSlayer_DamageUpgrade");
    damagePerLevel = upgradeOptions.getDouble("DamagePerLevel");
  }

  @Override
  public void apply(final MobSlayerMachine machine) {
    machine.setDamage(machine.getBaseDamage() + currentLevel * damagePerLevel);
  }
}
