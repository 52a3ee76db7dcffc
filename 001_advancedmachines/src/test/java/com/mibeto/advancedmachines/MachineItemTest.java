/*
 * Sets up a block placer through its sneak settings GUI, records the machine id from its block
 * data, breaks it, and checks that the dropped item and the picked-up item both carry the changed
 * settings in their lore. Placing that item again must bring back the same id and settings.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * A broken machine drops an item with its data and lore; placing that item brings the same machine back.
 */
class MachineItemTest extends PluginTest {

  @Test
  void brokenMachineComesBackFromItsItem() {
    // Click 2 is the range-up button and click 15 the hologram toggle; the expected lore below
    // shows what they set.
    run("/am get BLOCK_PLACER", "place 2 64 2", "sneak on", "use 2 64 2", "click 2", "click 15", "close", "sneak off");
    // The 36-character UUID is captured so the re-placed block can be compared with it.
    Matcher id = Pattern.compile("machine_id=\"([0-9a-f-]{36})\"").matcher(run("show block 2 64 2"));
    assertTrue(id.find());
    String lore = "DROPPER x1 name=\"§6Block Placer\" lore=[, §7Range: §f2, §7Holograms: §fDisabled]";
    assertTrue(run("break 2 64 2").contains("drops: [" + lore + "]"));
    assertTrue(run("tp 2 65 2", "tick 11").contains("[Steve] picks up " + lore));

    run("place 5 64 2");
    assertTrue(run("show block 5 64 2").contains("machine_id=\"" + id.group(1) + "\""));
    String gui = run("sneak on", "use 5 64 2", "show gui");
    assertTrue(gui.contains("Range: §f2") && gui.contains("Holograms: §fDisabled"));
  }

}
