package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeto.advancedmachines.utils.Namespaces;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/**
 * Crafting machines and the connector, and the recipe grids and lists of /am recipes.
 */
class RecipesTest extends PluginTest {

  @Test
  void craftingGivesTaggedMachineItemsAndTheConnector() {
    run("give REDSTONE 4", "give STONE 4", "give IRON_INGOT");
    lay("rsrsisrsr");
    assertTrue(run("craft").contains("Steve crafted PLAYER_HEAD x1 name=\"§fMachine Block\""));
    assertEquals("machine_block", tag(9, Namespaces.MACHINE_TYPE_KEY));
    // The crafted machine block is the exact item the energy core asks for.
    run("give COPPER_INGOT 6", "give REDSTONE 2", "click 9", "click 38");
    lay("crccmccrc");
    assertTrue(run("craft").contains("name=\"§6Energy Core\""));
    assertEquals("energy_core", tag(9, Namespaces.MACHINE_TYPE_KEY));
    run("give IRON_INGOT", "give STICK", "give COPPER_INGOT");
    lay(" i  s  c ");
    assertTrue(run("craft").contains("Steve crafted STICK x1 name=\"§fConnector\""));
    assertEquals("CONNECTOR", tag(10, new NamespacedKey("advancedmachines", "interaction-tool")));
  }

  @Test
  void viewOpensTheGridReadOnly() {
    assertTrue(run("/am recipes view ENERGY_CORE").contains("opens §6Energy Core (DROPPER, 9 slots)"));
    assertTrue(run("click 4").contains("The click was cancelled"));
    assertTrue(run("show gui").contains("4: PLAYER_HEAD x1 name=\"§fMachine Block\""));
  }

  @Test
  void editReRegistersTheNewLayoutAndKeepsItOverARestart() {
    // Iron and the centre redstone change places.
    run("/am recipes edit MACHINE_BLOCK", "click 4", "click 0", "click 4", "close");
    run("give IRON_INGOT", "give STONE 4", "give REDSTONE 4");
    lay("isrsrsrsr");
    assertTrue(run("craft").contains("name=\"§fMachine Block\""));
    // Stone and andesite change places, and back: the second time the same letters stand for other items.
    for (String first : new String[] {"POLISHED_ANDESITE", "STONE"}) {
      run("close", "/am recipes edit BLOCK_PLACER");
      for (int[] pair : new int[][] {{0, 1}, {2, 5}, {8, 7}, {6, 3}}) {
        run("click " + pair[0], "click " + pair[1], "click " + pair[0]);
      }
      assertTrue(run("close", "/am recipes view BLOCK_PLACER", "show gui").contains("0: " + first + " x1"), first);
    }
    restart();
    assertTrue(run("/am recipes view MACHINE_BLOCK", "show gui").contains("0: IRON_INGOT x1"));
    // An emptied grid keeps the recipe.
    run("/am recipes edit MACHINE_BLOCK");
    for (int slot = 0; slot < 9; slot++) {
      run("click " + slot + " shift");
    }
    run("close");
    assertTrue(run("/am recipes view MACHINE_BLOCK", "show gui").contains("0: IRON_INGOT x1"));
  }

  @Test
  void listsOpenTheViewOrEditGridOfTheIconClicked() {
    run("/am recipes list");
    // The connector and the 17 machines.
    assertEquals(18, run("show gui").lines().filter(line -> line.matches(" +\\d+: .*")).count());
    assertTrue(run("click 3").contains("opens §6Energy Core (DROPPER"));
    assertTrue(run("click 4").contains("cancelled"));
    assertTrue(run("/am recipes editlist", "click 1").contains("opens §fMachine Block (DROPPER"));
    assertFalse(run("click 4").contains("cancelled"));
  }

  /** Lays the stacks in slots 0, 1, ... (one per letter, in order of first appearance) out as the 3x3 grid, by clicks. */
  private void lay(String grid) {
    String letters = grid.replace(" ", "").chars().distinct().collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    for (int index = 0; index < letters.length(); index++) {
      run("click " + (36 + index), "click " + (27 + index));
    }
    for (int index = 0; index < letters.length(); index++) {
      run("click " + (27 + index));
      for (int slot = 0; slot < 9; slot++) {
        if (grid.charAt(slot) == letters.charAt(index)) {
          run("click " + (36 + slot) + " right");
        }
      }
    }
  }

  private String tag(int slot, NamespacedKey key) {
    ItemStack item = server.getSteve().getInventory().getItem(slot);
    return item.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING);
  }

}
