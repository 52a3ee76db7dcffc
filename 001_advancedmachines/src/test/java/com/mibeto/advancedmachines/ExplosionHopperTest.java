package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * An explosion removes the machines it hits (a multiblock through any part); hoppers feed only the machines that
 * take their items.
 */
class ExplosionHopperTest extends PluginTest {

  @Test
  void explosionRemovesMachines() {
    run("/am get BLOCK_PLACER", "place 2 64 2", "/am get BATTERY", "place 6 64 2", "tick 10");
    run("explode 2 65 2 2", "explode 6 66 2 1");
    for (String block : new String[] {"2 64 2", "6 64 2", "6 65 2"}) {
      assertTrue(run("show block " + block).contains("AIR"), block);
    }
    assertFalse(run("tick 10", "show entities").contains("ARMOR_STAND"));
    run("chunk unload 0 0", "chunk load 0 0");
    assertFalse(run("tick 10", "show entities").contains("ARMOR_STAND"));
  }

  @Test
  void hoppersFeedOnlyMachinesThatTakeItems() {
    // the furnace generator and the energy pole refuse hopper transfers, the block placer takes them
    run("/am get FURNACE_GENERATOR", "place 2 64 2", "/am get ENERGY_POLE", "place 6 64 2", "/am get BLOCK_PLACER",
        "place 10 64 2", "set 2 64 3 HOPPER north", "set 6 64 3 HOPPER north", "set 10 64 3 HOPPER north");
    for (int x = 2; x <= 10; x += 4) {
      run("give COAL", "use " + x + " 64 3", "click 32 shift", "close");
    }
    run("tick 20");
    assertTrue(run("show block 2 64 3").contains("0: COAL x1"));
    assertTrue(run("show block 6 64 3").contains("0: COAL x1"));
    assertFalse(run("show block 10 64 3").contains("COAL"));
    assertTrue(run("show block 10 64 2").contains("0: COAL x1"));
  }

}
