/*
 * Places a computer, a push duct three blocks away and an item gatherer fifty blocks away. It then
 * checks that the computer's GUI lists only the duct, with its distance, and that clicking the
 * duct's entry opens its settings.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ComputerTest extends PluginTest {

  @Test
  void listsTheMachinesInRangeAndOpensTheirSettings() {
    // chunk 3 is beyond the scan range of 2 chunks
    run("/am get COMPUTER_MACHINE", "/am get PUSH_PULL_DUCT", "/am get ITEM_GATHERER", "chunk load 3 0", "hold 0",
        "place 0 64 0", "hold 1", "place 3 64 0", "hold 2", "place 50 64 0", "hold 4", "sneak on", "use 0 64 0");
    String list = run("show gui");
    assertTrue(list.contains("1: DROPPER x1 name=\"§6Push Duct\""));
    assertTrue(list.contains("§7Distance: §f3.0"));
    assertFalse(list.contains("Item Gatherer"));
    assertTrue(run("click 1").contains("opens §6Push Duct"));
  }

}
