package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A wall sign "ID: name" on a machine names it and goes; other signs stay.
 */
class SignTest extends PluginTest {

  @Test
  void idSignNamesTheMachine() {
    run("/am get BLOCK_PLACER", "place 2 64 2", "sign 2 64 3 south ID: Placer1", "sign 2 64 1 north Hello");
    assertTrue(run("show block 2 64 3").contains("AIR"));
    assertTrue(run("show block 2 64 1").contains("lines: [Hello, , , ]"));
    run("sign 3 64 2 east ID:");
    assertTrue(run("show block 3 64 2").contains("lines: [ID:, , , ]"));
    // the computer lists the machine by its name
    run("/am get COMPUTER_MACHINE", "place 5 64 2", "sneak on", "use 5 64 2");
    assertTrue(run("show gui").contains("§7Name: §fPlacer1"));
  }

}
