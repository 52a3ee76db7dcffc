/*
 * Sets a pulverizer's delay to its base delay plus a configured amount per upgrade level.
 */
package com.mibeto.advancedmachines.machines.machineblocks.pulverizer;

import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;

public class Pulverizer_SpeedUpgrade extends MachineUpgrade<PulverizerMachine> {

    /**
     * Read after the superclass constructor has set upgradeOptions; its sign decides whether each
     * level raises or lowers the delay.
     */
    private final int delayPerLevel = this.upgradeOptions.getInt("DelayPerLevel");

    public Pulverizer_SpeedUpgrade() {
        super(UpgradeType.PULVERIZER_SPEED_UPGRADE, "Pulverizer_SpeedUpgrade");
    }

    @Override
    public void apply(PulverizerMachine machine) {
        // Example: base delay 20, level 2 and DelayPerLevel -5 give 10.
        machine.setDelay(machine.getBaseDelay() + (this.currentLevel * this.delayPerLevel));
    }

}
