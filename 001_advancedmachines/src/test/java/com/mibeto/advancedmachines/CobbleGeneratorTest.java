package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The cobblestone generator puts cobblestone in front of it when that block is air, for 25 energy.
 */
class CobbleGeneratorTest extends PluginTest {

  @Test
  void makesCobblestoneInFrontWhenThereIsAir() {
    connectorAndGenerator();
    linkedMachine("COBBLE_GENERATOR", "3 64 0", "east");
    run("set 4 64 0 STONE", "tick 80", "sneak on", "use 3 64 0", "sneak off");
    assertTrue(run("show block 4 64 0").contains("STONE"));
    int energy = energyShownAt("3.50 65.40 0.50");

    // It works every 40 ticks; its energy shows 10 ticks later.
    run("set 4 64 0 AIR", "tick 50");
    assertTrue(run("show block 4 64 0").contains("COBBLESTONE"));
    assertEquals(energy - 25, energyShownAt("3.50 65.40 0.50"));
    // The block in front is taken: nothing is made and nothing spent.
    run("tick 40");
    assertEquals(energy - 25, energyShownAt("3.50 65.40 0.50"));
  }

}
