package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The industrial furnace smelts its input into its output, one item per cycle, with the server's
 * furnace recipes.
 */
class IndustrialFurnaceTest extends PluginTest {

  @Test
  void smeltsItsInputIntoItsOutput() {
    run("/machines item INDUSTRIAL_FURNACE", "place 0 64 0", "give IRON_ORE 2", "give DIRT 1",
        "use 0 64 0", "click 12", "click 36 shift", "click 37 shift", "close", "tick 60");
    assertTrue(run("use 0 64 0", "click 14", "show gui").contains("0: IRON_INGOT x2"));
    final String input = run("close", "use 0 64 0", "click 12", "show gui");
    assertTrue(input.contains("1: DIRT x1") && !input.contains("IRON_ORE"), input);
  }

}
