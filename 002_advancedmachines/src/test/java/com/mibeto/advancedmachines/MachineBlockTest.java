package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A placed machine: its GUI buttons, a redstone pulse and breaking it.
 */
class MachineBlockTest extends PluginTest {

  @Test
  void placedMachineTogglesByButtonsAndRedstoneAndDropsWhenBroken() {
    run("/machines item BLOCK_BREAKER", "place 0 64 0", "tick");
    assertTrue(run("/machines debug count").contains("BlockBreaker: §f1"));
    // A torch beside the signal-sensitive machine makes it dispense: it is switched off.
    run("set 1 64 0 REDSTONE_TORCH");
    assertTrue(run("use 0 64 0").contains("opens Block Breaker (CHEST, 27 slots)"));
    String gui = run("show gui");
    assertTrue(gui.contains("18: PLAYER_HEAD x1 name=\"§aRedstone input Off\"") && gui.contains("26: PLAYER_HEAD x1 name=\"§cOn\""), gui);
    // Not sensitive any more: the next pulse changes nothing; the lamp button switches it on.
    run("click 18", "close", "set 1 64 0 AIR", "set 1 64 0 REDSTONE_TORCH", "use 0 64 0", "click 26");
    gui = run("show gui");
    assertTrue(gui.contains("name=\"§cRedstone input On\"") && gui.contains("26: PLAYER_HEAD x1 name=\"§aOff\""), gui);

    run("click 13", "give COBBLESTONE 5", "click 36 shift", "close");
    assertTrue(run("break 0 64 0").contains("Breaking DROPPER at 0 64 0 was cancelled"));
    String entities = run("show entities");
    assertTrue(entities.contains("COBBLESTONE x5") && entities.contains("DROPPER x1") && !entities.contains("STICK"), entities);
    assertTrue(run("show block 0 64 0").contains("AIR"));
    assertTrue(run("/machines debug count").contains("Sum: §f0"));
  }

}
