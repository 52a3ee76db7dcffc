package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The lightning machine strikes lightning on blocks within its range (5), as many bolts a strike as its
 * Amount upgrade gives.
 */
class LightningMachineTest extends PluginTest {

  @Test
  void strikesWithinItsRange() {
    run("/machines item LIGHTNING_MACHINE", "place 0 64 0");
    // Two stone layers, wider than the range, give it blocks to strike.
    for (int x = -8; x <= 8; x++) {
      for (int z = -8; z <= 8; z++) {
        run("set " + x + " 63 " + z + " STONE", "set " + x + " 62 " + z + " STONE");
      }
    }
    // Two levels of the Amount upgrade (one more bolt each) are bought; the first strike comes on the first tick.
    run("gamemode CREATIVE", "use 0 64 0", "click 22");
    clickUpgrade("Amount");
    clickUpgrade("Amount");
    run("close", "tick");
    assertEquals(3, run("show entities").split("LIGHTNING").length - 1);
    run("tick 200");
    final String entities = run("show entities");
    final Matcher strike = Pattern.compile("LIGHTNING at (\\S+) (\\S+) (\\S+)").matcher(entities);
    assertTrue(strike.find(), entities);
    do {
      final double x = Double.parseDouble(strike.group(1));
      final double z = Double.parseDouble(strike.group(3));
      assertTrue(x >= -5 && x < 6 && z >= -5 && z < 6 && strike.group(2).startsWith("6"), entities);
    } while (strike.find());
  }

}
