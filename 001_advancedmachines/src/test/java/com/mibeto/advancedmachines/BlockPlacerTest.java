package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block placer places the last block stack of its inventory in the first air block ahead within
 * its range, for 10 energy a block.
 */
class BlockPlacerTest extends PoweredTest {

  @Test
  void placesItsBlocksInTheFirstAirAheadWithinRange() {
    powered("BLOCK_PLACER", "south");
    run("set 0 64 1 DIRT", "give STONE 3", "give OAK_PLANKS 2", "use 0 64 0", "click 36 shift", "click 37 shift",
        "close", "tick 40", "hold 8", "sneak on", "use 0 64 0", "tick 10");
    // Range 1: the only block in reach is taken. Unlinked, so that only placing changes its energy.
    assertTrue(run("show block 0 64 2").contains("AIR"));
    int energy = energyShownAt("0.50 65.40 0.50");

    // Range 3 in its settings.
    run("hold 4", "use 0 64 0", "click 2", "click 2", "close", "sneak off", "tick 60");
    assertTrue(run("show block 0 64 2").contains("OAK_PLANKS"));
    assertTrue(run("show block 0 64 3").contains("OAK_PLANKS"));
    assertEquals(energy - 20, energyShownAt("0.50 65.40 0.50"));
    // All three blocks in reach are taken now; the stone stays in its inventory.
    assertTrue(run("show block 0 64 4").contains("AIR"));
    assertTrue(run("show block 0 64 0").contains("0: STONE x3"));
  }

}
