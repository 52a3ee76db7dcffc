package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The pulverizer turns one input per cycle into the rolled outputs of its config recipe
 * (gravel: one sand always, flint by chance).
 */
class PulverizerTest extends PluginTest {

  @Test
  void pulverizesOneInputPerCycle() {
    run("give GRAVEL 64", "set 0 64 0 DROPPER", "tp 0 64 0", "/machines create PULVERIZER", "tp 1 64 0",
        "use 0 64 0", "click 12", "click 36", "click 0", "close");
    // Clock counts 0, 40, ..., 2000: 51 cycles.
    run("tick 2020");
    assertTrue(run("click 12", "show gui").contains("0: GRAVEL x13"));
    final String out = run("close", "tick", "click 14", "show gui");
    // The flint may come first: the outputs roll in no fixed order.
    assertTrue(out.contains(": SAND x51"), out);
    // After an Inventory upgrade the input has two rows, and closing it still returns Steve to the GUI.
    run("close", "tick", "gamemode CREATIVE", "use 0 64 0", "click 22");
    clickUpgrade("Inventory");
    run("click 26");
    assertTrue(run("click 12").contains("opens Pulverizer Input (CHEST, 18 slots)"));
    assertTrue(run("close", "tick", "show gui").contains("Open inventory: Pulverizer (CHEST"));
  }

}
