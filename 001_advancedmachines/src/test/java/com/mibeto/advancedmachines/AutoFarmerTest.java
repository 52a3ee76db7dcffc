/*
 * Checks an east-facing powered auto farmer. Ripe wheat at x=2 is harvested and dropped as an
 * item, bare farmland at x=3 gets a new plant, and unripe wheat at x=4 is left alone. Both the hoe
 * and the seed inventory show what the work cost.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AutoFarmerTest extends PoweredTest {

  @Test
  void harvestsRipeCropsWithItsHoeAndReplantsFromItsSeeds() {
    powered("AUTO_FARMER", "east");
    // the hoe through the settings, the seeds into its dropper, which hands them to the seed inventory
    run("give IRON_HOE", "give WHEAT_SEEDS 4", "sneak on", "use 0 64 0", "click 15", "click 36", "click 0", "close",
        "sneak off", "use 0 64 0", "click 37", "click 0", "close",
        "set 2 63 0 FARMLAND", "set 2 64 0 wheat[age=7]", "set 3 63 0 FARMLAND", "set 4 64 0 wheat[age=3]", "tick 450");
    assertTrue(run("show block 2 64 0").contains("AIR"));
    assertTrue(run("show block 3 64 0").contains("WHEAT age=0/7"));
    // Age 3 of 7 is unripe, so it is untouched.
    assertTrue(run("show block 4 64 0").contains("WHEAT age=3/7"));
    assertTrue(run("show entities").contains("WHEAT x1"));
    // One harvest costs the hoe one point of damage.
    assertTrue(run("sneak on", "use 0 64 0", "click 15", "show gui").contains("0: IRON_HOE x1 damage=1"));
    // Four seeds were given and one was planted at x=3, leaving three.
    assertTrue(run("close", "use 0 64 0", "click 16", "show gui").contains("0: WHEAT_SEEDS x3"));
  }

}
