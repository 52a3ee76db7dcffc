/*
 * Turns a machine's current and maximum energy into colored text: numbers, a bar, a percent, or
 * two combined forms that join their parts with a space.
 */
package com.mibeto.advancedmachines.machines.energy;

import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;

public enum EnergyDisplayType {

  NUMERIC {
    @Override
    public String evaluateDisplay(BaseMachine baseMachine) {
      return "§f%d§7/§f%d".formatted((int) baseMachine.getCurrentEnergy(), (int) baseMachine.getMaxEnergy());
    }
  },

  BAR {
    @Override
    public String evaluateDisplay(BaseMachine baseMachine) {
      return getProgressBar(baseMachine.getEnergyDisplayElement(), baseMachine.getCurrentEnergy(), baseMachine.getMaxEnergy(), baseMachine.getEnergyDisplayBarSize());
    }
  },

  PERCENT {
    @Override
    public String evaluateDisplay(BaseMachine baseMachine) {
      // Percent is current divided by max. For example, 50 of 200 gives 0.25, which picks §6 and
      // prints 25.0%, because the int cast cuts the value to one decimal.
      final double percent = 1D / baseMachine.getMaxEnergy() * baseMachine.getCurrentEnergy();
      final String color;
      if(percent >= 0.65) {
        color = "§a";
      } else if(percent >= 0.333) {
        color = "§e";
      } else if(percent >= 0.125) {
        color = "§6";
      } else {
        color = "§c";
      }
      return "§7[ " + color + ((int)(percent * 1000D)) / 10D + "% §7]";
    }
  },

  NUMERIC_AND_BAR {
    @Override
    public String evaluateDisplay(BaseMachine baseMachine) {
      return NUMERIC.evaluateDisplay(baseMachine) + " " + BAR.evaluateDisplay(baseMachine);
    }
  },

  PERCENT_AND_BAR {
    @Override
    public String evaluateDisplay(BaseMachine baseMachine) {
      return PERCENT.evaluateDisplay(baseMachine) + " " + BAR.evaluateDisplay(baseMachine);
    }
  };

  public abstract String evaluateDisplay(BaseMachine baseMachine);

  public Translation getTranslation() {
    // Needs a Translation constant named after this constant, such as ENERGY_DISPLAY_BAR.
    return Translation.valueOf("ENERGY_DISPLAY_" + this);
  }

  private static String getProgressBar(final String element, final double current, final double max, final int size) {
    final double percent = 1D / max * current;
    // Filled cells are rounded down: 30 of 100 with size 10 gives 3 filled and 7 plain cells.
    // Current above max makes the empty count negative, which String.repeat rejects, so current
    // must not exceed max.
    final int fulls = (int) (percent * size);
    final int empties = size - fulls;
    return "§7[§e" + element.repeat(fulls) + "§7" + element.repeat(empties) + "§7]";
  }

}
