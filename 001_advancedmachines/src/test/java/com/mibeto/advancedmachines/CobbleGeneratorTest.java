package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The cobblestone generator puts cobblestone in front of it when that block is air, for 25 energy.
 */
class CobbleGeneratorTest extends PoweredTest {

  @Test
  void makesCobblestoneInFrontWhenThereIsAir() {
    powered("COBBLE_GENERATOR", "east");
    run("set 1 64 0 STONE", "tick 80", "hold 8", "sneak on", "use 0 64 0", "sneak off", "tick 10");
    assertTrue(run("show block 1 64 0").contains("STONE"));
    int energy = energyShownAt("0.50 65.40 0.50");

    // It works every 40 ticks; its energy shows within 10 ticks.
    run("set 1 64 0 AIR", "tick 60");
    assertTrue(run("show block 1 64 0").contains("COBBLESTONE"));
    assertEquals(energy - 25, energyShownAt("0.50 65.40 0.50"));
    // The block in front is taken: nothing is made and nothing spent.
    run("tick 40");
    assertEquals(energy - 25, energyShownAt("0.50 65.40 0.50"));
  }

}
