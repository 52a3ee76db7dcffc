package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Machines are saved into their blocks when their chunk unloads or the server stops, and come back.
 */
class PersistenceTest extends PluginTest {

  @Test
  void machinesComeBackWithSettingsInventoriesAndUpgrades() {
    run("gamemode CREATIVE", "/machines create AUTO_CRAFTER", "tick", "use 0 65 0", "click 26", "click 22", "click 0", "close");
    run("use 0 65 0", "click 11", "give COBBLESTONE 5", "click 36 shift", "close", "tick", "close");
    // Redstone input off; a filtered hopper switched to its blacklist
    run("use 0 65 0", "click 18", "close", "/machines item FILTERED_HOPPER", "hold 0", "place 3 64 0", "use 3 64 0", "click 2", "click 13", "close");
    assertTrue(run("chunk unload 0 0", "/machines debug count").contains("Sum: §f0"));
    assertTrue(run("chunk load 0 0", "/machines debug count").contains("AutoCrafter: §f1"));

    restart();
    assertTrue(run("use 0 65 0", "show gui").contains("26: PLAYER_HEAD x1 name=\"§cOn\""));
    assertTrue(run("show gui").contains("18: PLAYER_HEAD x1 name=\"§cRedstone input On\""));
    assertTrue(run("close", "use 3 64 0", "click 2", "show gui").contains("13: BLACK_WOOL"));
    run("close", "use 0 65 0");
    assertTrue(run("click 11", "show gui").contains("0: COBBLESTONE x5"));
    assertTrue(run("close", "tick", "click 22", "show gui").contains("§6Speed §e[§f1§e/§f5§e]"));
  }

}
