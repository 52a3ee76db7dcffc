package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * /machines editrecipe: the grid closed is the machine's crafting recipe, kept in recipes.json.
 */
class RecipesTest extends PluginTest {

  @Test
  void editedRecipeCraftsTheMachineChangesIsRemovedAndIsKept() throws Exception {
    // Typed while a chest is open: the chest's close is not taken for the grid's.
    run("set 5 64 5 CHEST", "use 5 64 5");
    assertTrue(run("give IRON_INGOT 3", "/machines editrecipe BLOCK_BREAKER").contains("opens Edit recipe (DISPENSER, 9 slots)"));
    run("click 36", "click 0 right", "click 36", "close");
    assertTrue(run("craft").contains("Steve crafted DROPPER x1"));
    assertTrue(run("show inv").contains("9: DROPPER x1 name=\"§6Block Breaker\""));

    restart();
    assertTrue(run("give IRON_INGOT 3", "craft").contains("Steve crafted DROPPER x1"));
    // Changed: iron and redstone side by side.
    run("give REDSTONE 2", "/machines editrecipe BLOCK_BREAKER");
    run("click 37", "click 1 right", "click 37", "close");
    assertTrue(run("craft").contains("Steve crafted DROPPER x1"));
    // Removed: the grid is closed empty.
    run("/machines editrecipe BLOCK_BREAKER", "click 0", "click 36", "click 1", "click 37", "close");
    assertTrue(run("craft").contains("No recipe matches"));
    server.stop();
    assertEquals("{}", Files.readString(new File(folder, "plugins/AdvancedMachines/recipes.json").toPath()));
    start();
  }

}
