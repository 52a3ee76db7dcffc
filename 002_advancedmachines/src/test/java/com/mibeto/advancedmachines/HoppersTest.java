/*
 * Makes a block breaker at the feet (0 65 0), feeds it cobblestone from a hopper above and drains
 * it through a hopper below, checking the machine's GUI and both blocks' contents, then sets off
 * an explosion at the machine.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Hoppers feed and drain a machine through its own inventory; explosions leave it standing (the
 * filtered hopper's filter: FilteredHopperTest).
 */
class HoppersTest extends PluginTest {

  @Test
  void hoppersGoThroughTheMachineInventoryAndExplosionsLeaveIt() {
    run("/machines create BLOCK_BREAKER", "tick", "set 0 66 0 HOPPER down", "use 0 66 0", "give COBBLESTONE 2", "click 32 shift", "close");
    run("tick", "use 0 65 0", "click 13");
    // After one tick only one of the two cobblestones has moved from the hopper into the machine.
    assertTrue(run("show gui").contains("0: COBBLESTONE x1"));
    run("close", "set 0 64 0 HOPPER east", "tick 40");
    assertTrue(run("show block 0 64 0").contains("0: COBBLESTONE x2"));
    assertFalse(run("show block 0 65 0").contains("COBBLESTONE"));

    run("explode 0 65 0 2");
    assertTrue(run("show block 0 65 0").contains("DROPPER"));
    // The blast removes the hopper above while the machine block stays.
    assertTrue(run("show block 0 66 0").contains("AIR"));
  }

}
