/*
 * Upgrade that sets a cobblestone generator's placement delay to its base delay plus
 * DelayPerLevel, read from the upgrade options, for each level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.cobblestoneGenerator;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class CobblestoneGenerator_SpeedUpgrade extends MachineUpgrade<CobblestoneGeneratorMachine> {

  private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

  public CobblestoneGenerator_SpeedUpgrade() {
    super(UpgradeType.COBBLESTONE_GENERATOR_SPEED_UPGRADE, "CobblestoneGenerator_SpeedUpgrade");
  }

  @Override
  public void apply(CobblestoneGeneratorMachine machine) {
    // The delay is computed from the base. For example, base 20, per-level -4 and level 3 give 8.
    // The result must not be zero, because produceWorkload uses it as a modulus.
    machine.setDelay(machine.getBaseDelay() + (

        currentLevel * this.delayPerLevel
                            )
                    );
  }
}
