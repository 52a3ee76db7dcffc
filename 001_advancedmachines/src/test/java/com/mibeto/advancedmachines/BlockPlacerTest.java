package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block placer places the last block stack of its inventory in the first air block ahead within
 * its range, for 10 energy a block.
 */
class BlockPlacerTest extends PluginTest {

  @Test
  void placesItsBlocksInTheFirstAirAheadWithinRange() {
    connectorAndGenerator();
    linkedMachine("BLOCK_PLACER", "0 64 -3", "north");
    run("set 0 64 -4 DIRT", "give STONE 3", "give OAK_PLANKS 2", "hold 5", "use 0 64 -3", "click 37 shift",
        "click 38 shift", "close", "tick 30");
    // Range 1: the only block in reach is taken.
    assertTrue(run("show block 0 64 -5").contains("AIR"));

    // Range 3 in its settings, then unlinked so that only the placing changes its energy.
    run("sneak on", "use 0 64 -3", "click 2", "click 2", "close", "hold 0", "use 0 64 -3", "sneak off");
    int energy = energyShownAt("0.50 65.40 -2.50");
    run("tick 40");
    assertTrue(run("show block 0 64 -5").contains("OAK_PLANKS"));
    assertTrue(run("show block 0 64 -6").contains("OAK_PLANKS"));
    assertEquals(energy - 20, energyShownAt("0.50 65.40 -2.50"));
    // All three blocks in reach are taken now; the stone stays in its inventory.
    run("tick 20");
    assertTrue(run("show block 0 64 -7").contains("AIR"));
    assertTrue(run("show block 0 64 -3").contains("0: STONE x3"));
  }

}
