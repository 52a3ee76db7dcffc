package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The tunneler breaks the first solid block ahead within its range with its tool and takes the
 * drops into its inventory; bedrock it leaves.
 */
class TunnelerTest extends PluginTest {

  @Test
  void breaksTheFirstSolidBlockAheadIntoItsInventory() {
    connectorAndGenerator();
    linkedMachine("TUNNELER", "0 64 -3", "north");
    run("set 0 64 -5 WHEAT", "set 0 64 -6 STONE", "give IRON_PICKAXE", "hold 3", "sneak on", "use 0 64 -3",
        "click 15", "click 37 shift", "close", "sneak off", "tick 81");
    assertTrue(run("show block 0 64 -6").contains("AIR"));
    assertTrue(run("show block 0 64 -5").contains("WHEAT"));
    assertTrue(run("show block 0 64 -3").contains("0: STONE x1"));

    run("set 0 64 -7 BEDROCK", "hold 0", "sneak on", "use 0 64 0", "sneak off", "tick 39");
    int energy = energyShownAt("0.50 65.40 -2.50");
    run("tick 80");
    assertTrue(run("show block 0 64 -7").contains("BEDROCK"));
    assertEquals(energy, energyShownAt("0.50 65.40 -2.50"));
  }

}
