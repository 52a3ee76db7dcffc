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
    // Adds to the current amount rather than the base, so each apply call raises it again; e.g.
    // level 2, 3 per level adds 6.
    machine.setLightningAmount(machine.getLightningAmount() + (this.currentLevel * this.amountPerLevel));
  }

}
