package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The settings GUIs (sneak + empty hand): their buttons change what they say and the machine, and the status GUIs
 * redraw on tick.
 */
class MachineGUITest extends PluginTest {

  /** Places the machine at x 64 2 and opens its settings GUI. */
  private void openSettings(String type, int x) {
    run("sneak off", "/am get " + type, "place " + x + " 64 2", "sneak on", "use " + x + " 64 2");
  }

  private void click(String slots, int times) {
    for (int i = 0; i < times; i++) {
      for (String slot : slots.split(" ")) {
        run("click " + slot);
      }
    }
  }

  @Test
  void rangeButtonsStayWithinBounds() {
    // type, up and down buttons, min and max range
    String[][] machines = {{"ARROW_TURRET", "1", "19", "2", "6"}, {"AUTO_FARMER", "2", "20", "1", "5"},
        {"BLOCK_PLACER", "2", "20", "1", "5"}, {"ITEM_DUCT", "1", "19", "1", "10"},
        {"ITEM_GATHERER", "2", "20", "1", "4"}, {"PUSH_PULL_DUCT", "1", "19", "1", "5"},
        {"TUNNELER", "1", "19", "3", "12"}};
    int x = 0;
    for (String[] machine : machines) {
      openSettings(machine[0], x);
      click(machine[2], 10);
      assertTrue(run("tick", "show gui").contains("Range: §f" + machine[3] + "\""), machine[0]);
      click(machine[1], 10);
      assertTrue(run("tick", "show gui").contains("Range: §f" + machine[4] + "\""), machine[0]);
      // the machine has it: the dropped item's lore tells its range
      assertTrue(run("close", "break " + x + " 64 2").contains("Range: §f" + machine[4] + ","), machine[0]);
      x += 3;
    }
  }

  @Test
  void togglesAndDisplayTypesFlip() {
    String[][] machines = {{"ARROW_TURRET", "11", "Area Display: §fEnabled"},
        {"AUTO_FARMER", "12 13", "Area Display: §fEnabled", "Particles: §fDisabled"},
        {"BLOCK_BREAKER", "10 12 11 11", "Particles: §fDisabled", "Holograms: §fEnabled", "Damage Display: §fDamage"},
        {"BLOCK_PLACER", "15", "Holograms: §fDisabled"}, {"COBBLE_GENERATOR", "5", "Holograms: §fDisabled"},
        {"ITEM_DUCT", "11 6 24 24", "Action: §fPull", "Transfer rate: §f16"},
        {"ITEM_GATHERER", "12 13", "Area Display: §fEnabled", "Particles: §fDisabled"},
        {"PUSH_PULL_DUCT", "11 12 14 15 16", "Action: §fPull", "Target: §fItems", "Particles: §fDisabled",
            "Holograms: §fDisabled", "Area Display: §fEnabled"},
        {"TUNNELER", "12 11 11 13", "Damage Holograms: §fEnabled", "Damage Display: §fHealth", "Holograms: §fDisabled"}};
    int x = 0;
    for (String[] machine : machines) {
      openSettings(machine[0], x);
      run("tick 10");
      click(machine[1], 1);
      String gui = run("tick", "show gui");
      for (int i = 2; i < machine.length; i++) {
        assertTrue(gui.contains(machine[i]), machine[0] + ": " + machine[i]);
      }
      run("close");
      x += 3;
    }
    // the machines took their name holograms down
    String entities = run("tick 20", "show entities");
    for (String name : new String[] {"Block Placer", "Generator", "Push Duct", "Tunneler"}) {
      assertFalse(entities.contains("\"§6" + name), name);
    }
  }

  @Test
  void statusGUIsRedrawOnTick() {
    run("/am get FURNACE_GENERATOR", "place 0 64 2", "give COAL 2", "use 0 64 2", "click 36 shift", "close", "tick");
    openSettings("SOLAR_PANEL", 3);
    String solar = run("show gui");
    assertTrue(solar.contains("§f0/750"));
    assertNotEquals(solar, run("tick 6", "show gui"));
    String furnace = run("close", "use 0 64 2", "show gui");
    assertTrue(furnace.contains("Burn Time: §e79."));
    assertNotEquals(furnace, run("tick 6", "show gui"));
    openSettings("BATTERY", 6);
    assertTrue(run("tick 5", "show gui").contains("§6Stored Energy: \" lore=[, §f0/10000"));
  }

  @Test
  void filterGUIs() {
    // item filter: an item of Steve's inventory joins it, a click on the entry takes it out (its toggles: ItemDuctTest)
    openSettings("ITEM_DUCT", 1);
    assertTrue(run("click 12", "give DIRT 1", "click 54", "tick", "show gui").contains("0: DIRT x1"));
    // a click on Steve's slot 21 presses no button, though the filter type's toggle is in GUI slot 21
    assertTrue(run("click 39", "tick", "show gui").contains("Filter Type: §fBlacklist"));
    assertFalse(run("click 0", "tick", "show gui").contains("DIRT"));
    // mob target filter: a wool switch, the filter type and the pages
    run("close", "sneak off", "hold 1");
    openSettings("ARROW_TURRET", 5);
    run("click 12", "click 9", "click 31");
    String mobs = run("tick", "show gui");
    assertTrue(mobs.contains("9: GREEN_WOOL") && mobs.contains("Filter Type: §fBlacklist"));
    assertTrue(run("click 35", "tick", "show gui").contains("To page: §f1"));
  }

}
