package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The breeding machine turns feed into kibble and spends it to put animals in range into love mode.
 */
class BreedingMachineTest extends PluginTest {

  @Test
  void turnsFeedIntoKibbleAndBreedsInRange() {
    run("/machines item BREEDING_MACHINE", "place 0 64 0", "give WHEAT 10", "give DIRT 1", "spawn COW 2 64 2", "spawn COW 9 64 0",
        "use 0 64 0", "click 12", "click 36 shift", "click 37 shift", "close", "tick 20");
    final String entities = run("show entities");
    assertTrue(entities.contains("COW at 2.00 64.00 2.00 in love") && entities.contains("COW at 9.00 64.00 0.00\n"), entities);
    // 10 wheat gave 20 kibble, one breed cost 10; dirt is no feed.
    assertTrue(run("use 0 64 0", "show gui").contains("Kibble: §f10 "));
    final String inventory = run("click 12", "show gui");
    assertTrue(inventory.contains("1: DIRT x1") && !inventory.contains("WHEAT"), inventory);
  }

}
