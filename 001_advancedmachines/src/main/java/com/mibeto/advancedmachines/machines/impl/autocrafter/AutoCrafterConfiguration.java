/*
 * Holds the auto crafter's tunable settings, and accept installs this same object on a machine.
 */
package com.mibeto.advancedmachines.machines.impl.autocrafter;

import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import lombok.Data;

@Data
public class AutoCrafterConfiguration implements IMachineConfiguration<AutoCrafter> {

  /**
   * The default is 60 ticks, which is three seconds at 20 ticks per second.
   */
  private int activationIntervalTicks = 60;

  @Override
  public void accept(AutoCrafter autoCrafter) {
    autoCrafter.setConfig(this);
  }
}
