/*
 * Upgrade that raises the number of bolts per strike by a fixed amount per level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.lightningMachine;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class LightningMachine_AmountUpgrade extends MachineUpgrade<LightningMachine> {

  private final int amountPerLevel = this.upgradeOptions.getInt("AmountPerLevel");

  public LightningMachine_AmountUpgrade() {
    super(UpgradeType.LIGHTNING_MACHINE_AMOUNT_UPGRADE, "LightningMachine_AmountUpgrade");
  }

  @Override
  public void apply(final LightningMachine machine) {
    // Computed from the base amount, so with base 1, level 2 and AmountPerLevel 3 the machine
    // fires 7 bolts per strike.
    machine.setLightningAmount(machine.getBaseAmount() + (this.currentLevel * this.amountPerLevel));
  }

}
