package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block breaker hits the block above it with the tool in its tool inventory at the speed
 * tooldata.json gives, and the drops fall into its hopper.
 */
class BlockBreakerTest extends PluginTest {

  @Test
  void breaksTheBlockAboveWithItsToolIntoItsHopper() {
    connectorAndGenerator();
    linkedMachine("BLOCK_BREAKER", "0 64 5", "");
    run("set 0 65 5 STONE", "give IRON_PICKAXE", "hold 3", "sneak on", "use 0 64 5", "click 15", "click 37 shift",
        "close", "sneak off", "tick 40");
    // Stone has 1.5 x 5 health; an iron pickaxe takes 6 a hit.
    assertTrue(run("show entities").contains("\"1.5§c♥\""));
    assertTrue(run("show block 0 65 5").contains("STONE"));
    run("tick 40");
    assertTrue(run("show block 0 65 5").contains("AIR"));
    assertTrue(run("show block 0 64 5").contains("0: STONE x1"));
  }

}
