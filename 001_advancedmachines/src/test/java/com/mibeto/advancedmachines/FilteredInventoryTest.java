package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The tool, arrow, hoe and seed inventories: on close, what fails the filter drops at Steve and the rest stays.
 */
class FilteredInventoryTest extends PluginTest {

  @Test
  void itemsFailingTheFilterDropAtTheCloser() {
    // machine, GUI slot of its inventory, an item that passes, one that fails
    String[][] inventories = {{"BLOCK_BREAKER", "15", "IRON_PICKAXE", "STONE"}, {"ARROW_TURRET", "15", "ARROW", "DIRT"},
        {"AUTO_FARMER", "15", "IRON_HOE", "DIRT"}, {"AUTO_FARMER", "16", "WHEAT_SEEDS", "IRON_HOE"}};
    int x = 2;
    for (String[] inv : inventories) {
      run("sneak off", "hold 0", "/am get " + inv[0], "place " + x + " 64 2", "give " + inv[2], "give " + inv[3], "sneak on",
          "hold 8", "use " + x + " 64 2", "click " + inv[1], "click 36 shift", "click 37 shift");
      String dropped = run("close", "show entities");
      assertTrue(dropped.strip().endsWith("DROPPED_ITEM at 1.00 65.50 1.00 " + inv[3] + " x1"), inv[0]);
      assertFalse(dropped.contains(inv[2]), inv[0]);
      assertTrue(run("use " + x + " 64 2", "click " + inv[1], "show gui").contains("0: " + inv[2]), inv[0]);
      run("close");
      x += 3;
    }
  }

}
