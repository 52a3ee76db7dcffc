package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The deep storage unit counts one item: set from the cursor, stored and withdrawn through the
 * anvil prompts, fed and drained by hoppers, counted on its hologram.
 */
class DeepStorageUnitTest extends PluginTest {

  @Test
  void storesAndWithdrawsItsItem() {
    run("/machines item DEEP_STORAGE_UNIT", "place 0 64 0", "give COBBLESTONE 64", "give COBBLESTONE 20", "use 0 64 0", "click 36", "click 4");
    assertTrue(run("show gui").contains("4: COBBLESTONE x1"));
    run("click 4", "rename 70");
    assertTrue(run("click 2").contains("You stored §e70x Cobblestone"));
    assertTrue(run("show entities").contains("Cobblestone §f[§6x70§f]"));
    run("use 0 64 0", "click 4 right", "rename 71");
    assertTrue(run("click 2").contains("does not have this many elements stored"));
    run("use 0 64 0", "click 4 right", "rename 5", "click 2");
    assertTrue(run("show inv").contains("COBBLESTONE x19"));
    assertTrue(run("show entities").contains("[§6x65§f]"));

    // A hopper above feeds it, one below drains it into a chest.
    run("set 0 65 0 HOPPER DOWN", "use 0 65 0", "click 33 shift", "close", "tick 200");
    assertTrue(run("show entities").contains("[§6x84§f]"));
    run("set 0 63 0 HOPPER DOWN", "set 0 62 0 CHEST", "tick 700");
    final String chest = run("show block 0 62 0");
    assertTrue(chest.contains("0: COBBLESTONE x64") && chest.contains("1: COBBLESTONE x20"), chest);
    assertTrue(run("show entities").contains("[§6x0§f]"));
  }

}
