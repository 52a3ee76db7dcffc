package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block breaker digs the first block ahead within its range into its inventory.
 */
class BlockBreakerTest extends PluginTest {

  @Test
  void digsTheFirstBlockAheadIntoItsInventory() {
    // Steve looks east, so the machine faces east; its range is 1.
    run("/machines item BLOCK_BREAKER", "tp 0 65 0 -90 0", "place 0 64 0", "set 1 64 0 STONE", "set 2 64 0 DIRT", "tick 60");
    assertTrue(run("show block 1 64 0").contains("Block 1 64 0: AIR"));
    assertTrue(run("show block 2 64 0").contains("Block 2 64 0: DIRT"));
    final String inventory = run("use 0 64 0", "click 13", "show gui");
    assertTrue(inventory.contains("0: STONE x1") && !inventory.contains("DIRT"), inventory);
  }

}
