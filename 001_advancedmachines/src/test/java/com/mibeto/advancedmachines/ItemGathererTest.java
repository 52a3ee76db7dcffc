/*
 * Breaks two blocks near a north-facing powered item gatherer. After 350 ticks, the dirt dropped
 * three blocks away must be in the chest below, while the stone nine blocks away still lies on the
 * ground.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ItemGathererTest extends PoweredTest {

  @Test
  void pullsDroppedItemsInRangeIntoTheInventoryBelowOnceItHasEnergyForAStack() {
    powered("ITEM_GATHERER", "north");
    run("set 0 63 0 CHEST", "set 3 64 2 DIRT", "break 3 64 2", "set 9 64 0 STONE", "break 9 64 0", "tick 200");
    // every 100 ticks, but only with energy for 64 items (240)
    assertTrue(run("show entities").contains("DIRT x1"));
    // the next runs at 300
    run("tick 150");
    assertTrue(run("show block 0 63 0").contains("0: DIRT x1"));
    String entities = run("show entities");
    // No dirt entity remains, because the only dropped dirt went into the chest.
    assertFalse(entities.contains("DIRT"));
    assertTrue(entities.contains("STONE x1"));
  }

}
