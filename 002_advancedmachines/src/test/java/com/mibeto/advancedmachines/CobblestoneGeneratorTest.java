package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The cobblestone generator forms cobblestone in the first free cell ahead.
 */
class CobblestoneGeneratorTest extends PluginTest {

  @Test
  void formsCobblestoneInTheFreeCellAhead() {
    // Steve looks south, so one machine faces water and the other a stone block.
    run("/machines item COBBLESTONE_GENERATOR", "place 0 64 0", "set 0 64 1 WATER",
        "/machines item COBBLESTONE_GENERATOR", "place 5 64 0", "set 5 64 1 STONE", "tick 60");
    assertTrue(run("show block 0 64 1").contains("Block 0 64 1: COBBLESTONE"));
    assertTrue(run("show block 0 64 2").contains("Block 0 64 2: AIR"));
    assertTrue(run("show block 5 64 2").contains("Block 5 64 2: AIR"));
  }

}
