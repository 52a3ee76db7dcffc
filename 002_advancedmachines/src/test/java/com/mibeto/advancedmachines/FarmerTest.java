package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The farmer tills the soil above its layer's ground, plants from its input and harvests ripe crops
 * into its output, replanting them.
 */
class FarmerTest extends PluginTest {

  @Test
  void tillsPlantsAndHarvests() {
    run("give WHEAT_SEEDS 5", "set 1 64 0 DIRT", "set -1 64 0 FARMLAND", "set 0 64 1 FARMLAND",
        "set 0 65 1 wheat[age=7]", "set 0 64 0 DROPPER", "tp 0 64 0", "/machines create FARMING_MACHINE",
        "tp 3 64 3");
    assertTrue(run("use 0 64 0").contains("opens Farmer"));
    run("click 11", "click 36", "click 0", "close", "tick 20");
    assertTrue(run("show block 1 64 0").contains("FARMLAND"));
    assertTrue(run("show block -1 65 0").contains("WHEAT age=0/7"));
    assertTrue(run("show block 0 65 1").contains("WHEAT age=0/7"));
    final String output = run("click 13", "show gui");
    assertTrue(output.contains("0: WHEAT x1") && output.contains("1: WHEAT_SEEDS x1"), output);
    // The next crop cycle (clock count 100) plants the tilled dirt.
    run("close", "tick 100");
    assertTrue(run("show block 1 65 0").contains("WHEAT age=0/7"));
    assertTrue(run("click 11", "show gui").contains("0: WHEAT_SEEDS x2"));
  }

}
