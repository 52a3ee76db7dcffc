package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The collector picks up the dropped items within its radius into its inventory.
 */
class CollectorTest extends PluginTest {

  @Test
  void picksUpTheItemsAroundIt() {
    run("/machines item COLLECTOR_MACHINE", "place 0 64 0", "set 2 64 0 STONE", "set 6 64 0 DIRT", "break 2 64 0", "break 6 64 0", "tick 20");
    final String entities = run("show entities");
    assertTrue(!entities.contains("STONE x1") && entities.contains("DIRT x1"), entities);
    final String inventory = run("use 0 64 0", "click 12", "show gui");
    assertTrue(inventory.contains("0: STONE x1") && !inventory.contains("DIRT"), inventory);
  }

}
