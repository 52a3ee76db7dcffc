package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The inventory distributor's GUI sets its north face to pull from a chest and its south face to
 * push into a hopper; items move one per cycle.
 */
class InventoryDistributorTest extends PluginTest {

  @Test
  void pullsFromOneInventoryAndPushesIntoAnother() {
    // The north face links the nearer of two chests.
    run("give COBBLESTONE 5", "set 0 64 -2 CHEST", "set 0 64 -3 CHEST", "set 0 64 2 HOPPER",
        "use 0 64 -2", "click 54", "click 0", "close",
        "set 0 64 0 DROPPER", "tp 0 64 0", "/machines create INVENTORY_DISTRIBUTOR", "tp 1 64 0");
    assertTrue(run("use 0 64 0").contains("opens Inventory Distributor"));
    // Direction Operations: right click turns a face on (pull), left click swaps to push.
    final String gui = run("click 14", "click 3 right", "click 21 right", "click 21", "show gui");
    assertTrue(gui.contains("3: LIME_STAINED_GLASS_PANE x1 name=\"§6North§f: Pull\""), gui);
    assertTrue(gui.contains("21: LIGHT_BLUE_STAINED_GLASS_PANE x1 name=\"§6South§f: Push\""), gui);
    // Clock counts 0 and 20: one item each.
    run("close", "tick 30");
    assertTrue(run("show block 0 64 -2").contains("0: COBBLESTONE x3"));
    assertTrue(run("show block 0 64 2").contains("0: COBBLESTONE x2"));
    run("tick 100");
    assertTrue(run("show block 0 64 2").contains("0: COBBLESTONE x5"));
  }

}
