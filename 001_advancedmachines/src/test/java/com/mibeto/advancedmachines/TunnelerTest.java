package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The tunneler breaks the first solid block ahead within its range with its tool and takes the
 * drops into its inventory; bedrock it leaves.
 */
class TunnelerTest extends PoweredTest {

  @Test
  void breaksTheFirstSolidBlockAheadIntoItsInventory() {
    powered("TUNNELER", "south");
    // It needs 50 energy a hit: the panel's 1 a tick is enough for a hit at tick 80 and at tick 120.
    run("set 0 64 2 WHEAT", "set 0 64 3 STONE", "give IRON_PICKAXE", "sneak on", "use 0 64 0", "click 15",
        "click 36 shift", "close", "sneak off", "tick 160");
    assertTrue(run("show block 0 64 3").contains("AIR"));
    assertTrue(run("show block 0 64 2").contains("WHEAT"));
    assertTrue(run("show block 0 64 0").contains("0: STONE x1"));

    run("set 0 64 4 BEDROCK", "hold 8", "sneak on", "use 0 64 -3", "sneak off", "tick 20");
    int energy = energyShownAt("0.50 65.40 0.50");
    run("tick 80");
    assertTrue(run("show block 0 64 4").contains("BEDROCK"));
    assertEquals(energy, energyShownAt("0.50 65.40 0.50"));
  }

}
