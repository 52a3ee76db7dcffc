package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ArrowTurretTest extends PoweredTest {

  @Test
  void firesAtTheNearestAllowedMobButNeverAtItsOwner() {
    powered("ARROW_TURRET", "north");
    run("give ARROW 5", "sneak on", "use 0 64 0", "click 15", "click 36", "click 0", "close",
        "spawn PIG 3.5 64 0.5", "tick 150");
    // the empty whitelist allows nothing
    assertFalse(run("show entities").contains("ARROW at"));
    // page 4 holds the pig (slot 14) and the player (slot 17); Steve stands on the turret, nearer than the pig
    run("use 0 64 0", "click 12", "click 35", "click 35", "click 35", "click 14", "click 17", "close", "tick 60");
    assertTrue(run("show entities").contains("velocity 1.43 -0.42 0.00"));
    assertTrue(run("use 0 64 0", "click 15", "show gui").contains("0: ARROW x4"));
  }

}
