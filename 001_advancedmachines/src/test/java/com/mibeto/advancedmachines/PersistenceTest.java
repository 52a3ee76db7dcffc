/*
 * Sets up a solar panel and a push-pull duct with changed settings, unloads their chunk, and
 * checks that the state was written to block data and the holograms removed. The same GUIs must
 * then show that state after a chunk reload and again after a full restart.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Machines are saved to their blocks on chunk unload and stop, and come back with their settings and energy.
 */
class PersistenceTest extends PluginTest {

  @Test
  void machinesComeBackAfterChunkUnloadAndRestart() {
    run("/am get SOLAR_PANEL", "place 2 64 2", "/am get PUSH_PULL_DUCT", "place 4 64 2", "sneak on", "use 4 64 2",
        "click 19", "click 11", "close", "tick 40");
    // Click 19 is the duct's range-down button and click 11 its action toggle, which gives range 4
    // and pull in the saved block data.
    assertTrue(run("chunk unload 0 0", "show block 4 64 2").contains("pushing=0, minecraft:pushliving=1, minecraft:range=4"));
    // Any non-zero energy saved after the 40 ticks is kept so the GUI can be expected to show
    // exactly that amount later.
    Matcher saved = Pattern.compile("stored_energy=([1-9][0-9]*)\\.0").matcher(run("show block 2 64 2"));
    assertTrue(saved.find());
    String energy = "§f" + saved.group(1) + "/750";
    assertFalse(run("show entities").contains("ARMOR_STAND"));

    // Pass 0 reloads the chunk and pass 1 restarts the server; both must restore the same energy
    // and duct settings.
    for (int start = 0; start < 2; start++) {
      if (start == 1) {
        restart();
      } else {
        run("chunk load 0 0");
      }
      assertTrue(run("sneak on", "use 2 64 2", "show gui").contains(energy));
      String gui = run("close", "use 4 64 2", "show gui");
      assertTrue(gui.contains("Range: §f4\"") && gui.contains("Action: §fPull"));
      run("close");
    }
    // loaded once at start: one name hologram and one energy display each
    String entities = run("tick 20", "show entities");
    // With limit -1, split gives one piece more than there are matches, so 2 means exactly one
    // hologram each, with no duplicates from reloading.
    assertEquals(2, entities.split("§6Push Duct", -1).length);
    assertEquals(2, entities.split("/§f750", -1).length);
  }

}
