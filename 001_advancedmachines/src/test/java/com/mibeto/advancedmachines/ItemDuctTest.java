package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ItemDuctTest extends PluginTest {

  @Test
  void movesWhatItsFilterLetsThroughUpwardsAndBackWhenPulling() {
    // a duct on the floor faces up: from the chest below to the first inventory above
    run("/am get ITEM_DUCT", "hold 0", "set 0 63 0 CHEST", "place 0 64 0", "set 0 66 0 CHEST", "give STONE 10",
        "give DIRT 5", "hold 4", "use 0 63 0", "click 54", "click 0", "click 55", "click 1", "close",
        // stone on the blacklist
        "give STONE", "sneak on", "use 0 64 0", "click 12", "click 54", "close", "tick 60");
    assertTrue(run("show block 0 63 0").contains("0: STONE x10"));
    assertTrue(run("show block 0 66 0").contains("0: DIRT x5"));
    // a whitelist of exactly that stone
    run("use 0 64 0", "click 12", "click 21", "click 23", "tick 1");
    String filter = run("show gui");
    assertTrue(filter.contains("Filter Type: §fWhitelist"));
    assertTrue(filter.contains("Exact Filter: §fYes"));
    run("close", "tick 40");
    assertTrue(run("show block 0 66 0").contains("1: STONE x10"));
    run("use 0 64 0", "click 11", "close", "tick 40");
    assertTrue(run("show block 0 63 0").contains("0: STONE x10"));
  }

}
