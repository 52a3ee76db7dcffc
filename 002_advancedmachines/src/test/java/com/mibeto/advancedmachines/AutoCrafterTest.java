package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The auto crafter crafts its target from its input with the server's recipe, one ingredient per
 * grid cell.
 */
class AutoCrafterTest extends PluginTest {

  @Test
  void craftsTheTargetFromItsInput() {
    run("give OAK_PLANKS 20", "give CHEST", "set 0 64 0 DROPPER", "tp 0 64 0", "/machines create AUTO_CRAFTER",
        "tp 1 64 0", "use 0 64 0");
    // The chest from Steve's hotbar slot 1 onto the target slot sets the recipe.
    final String target = run("click 55", "click 4", "show gui");
    assertTrue(target.contains("4: CHEST x1 name=\"§6Target Recipe §e[§f1 §e/ §f1§e]\" lore=[, §e8x §fOak Planks"), target);
    // The planks into the input; clock counts 0 and 40 craft one chest each.
    run("click 11", "click 36", "click 0", "close", "tick 60");
    assertTrue(run("click 15", "show gui").contains("0: CHEST x2"));
    assertTrue(run("close", "tick", "click 11", "show gui").contains("0: OAK_PLANKS x4"));
  }

}
