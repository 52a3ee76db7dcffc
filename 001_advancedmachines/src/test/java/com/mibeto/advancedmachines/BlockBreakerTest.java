package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block breaker hits the block above it with the tool in its tool inventory at the speed
 * tooldata.json gives, and the drops fall into its hopper.
 */
class BlockBreakerTest extends PoweredTest {

  @Test
  void breaksTheBlockAboveWithItsToolIntoItsHopper() {
    powered("BLOCK_BREAKER", "");
    run("tp 5 64 5", "set 0 65 0 STONE", "give IRON_PICKAXE", "sneak on", "use 0 64 0", "click 15", "click 36 shift",
        "close", "sneak off", "tick 39");
    // Stone has 1.5 x 5 health; an iron pickaxe takes 6 a hit. The hit at 40 shows it for 10 ticks.
    String entities = "";
    for (int tick = 0; tick < 20 && !entities.contains("♥"); tick++) {
      entities = run("tick", "show entities");
    }
    assertTrue(entities.contains("\"1.5§c♥\""), entities);
    assertTrue(run("show block 0 65 0").contains("STONE"));
    // the second hit, at 80
    run("tick 60");
    assertTrue(run("show block 0 65 0").contains("AIR"));
    assertTrue(run("show block 0 64 0").contains("0: STONE x1"));
  }

}
