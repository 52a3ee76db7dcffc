/*
 * Powers a push-pull duct that faces east. A pig inside its area gets pushed east, while one
 * farther out stays still. After the action is switched to pull, the near pig must move west.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PushPullDuctTest extends PoweredTest {

  @Test
  void pushesTheMobsInItsBoxAndPullsThemOnceSwitched() {
    powered("PUSH_PULL_DUCT", "east");
    run("spawn PIG 3.5 64 0.5", "spawn PIG 7.5 64 0.5", "tick 60");
    String entities = run("show entities");
    assertTrue(entities.contains("PIG at 3.50 64.00 0.50 velocity 1.00 0.00 0.00"));
    assertTrue(entities.contains("PIG at 7.50 64.00 0.50\n"));
    // two pulls, at ticks 80 and 120
    run("sneak on", "use 0 64 0", "click 11", "close", "tick 80");
    assertTrue(run("show entities").contains("PIG at 3.50 64.00 0.50 velocity -1.00 0.00 0.00"));
  }

}
