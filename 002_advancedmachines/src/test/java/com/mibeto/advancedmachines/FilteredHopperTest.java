package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The filtered hopper's filter GUI decides which items it takes from the chest above and passes on
 * to the chest ahead.
 */
class FilteredHopperTest extends PluginTest {

  @Test
  void itsFilterDecidesWhatPasses() {
    // The chest above holds the dirt in its first slot, the stone in its second.
    run("/machines item FILTERED_HOPPER", "place 0 64 0", "set 0 64 1 CHEST", "set 0 65 0 CHEST", "give STONE 3", "give DIRT 3",
        "use 0 65 0", "click 55 shift", "click 54 shift", "close", "give STONE 1");
    assertTrue(run("use 0 64 0").contains("opens Filtered Hopper"));
    // The filter: a new entry (PAPER) becomes STONE from the cursor; whitelist.
    run("click 2", "click 9", "click 45", "click 0");
    assertTrue(run("show gui").contains("0: STONE x1"));
    run("close", "tick 100");
    String ahead = run("show block 0 64 1");
    assertTrue(ahead.contains("0: STONE x3") && !ahead.contains("DIRT"), ahead);
    assertTrue(run("show block 0 65 0").contains("DIRT x3"));

    // Blacklist with the entry removed: everything passes.
    run("use 0 64 0", "click 2", "click 13", "click 0 right");
    assertTrue(run("show gui").contains("13: BLACK_WOOL"));
    run("close", "tick 100");
    ahead = run("show block 0 64 1");
    assertTrue(ahead.contains("DIRT x3"), ahead);
  }

}
