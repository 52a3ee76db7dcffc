package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block placer places the blocks of its inventory ahead of it; a machine item becomes a
 * machine.
 */
class BlockPlacerTest extends PluginTest {

  @Test
  void placesBlocksAndMachinesAhead() {
    // Looking south (yaw 0) makes the placer face south.
    run("give STONE", "/machines item MOB_SLAYER_MACHINE", "set 0 64 0 DROPPER", "tp 0 64 0 0 0",
        "/machines create BLOCK_PLACER", "tp 1 64 0",
        "use 0 64 0", "click 13", "click 36", "click 0", "click 37", "click 1", "close");
    assertTrue(run("tick 20", "show block 0 64 1").contains("Block 0 64 1: STONE"));
    // The next cell is taken until the stone is gone; then the machine item goes there.
    run("break 0 64 1", "tick 40");
    final String count = run("/machines debug count");
    assertTrue(count.contains("MobSlayer: §f1"), count);
    assertTrue(run("use 0 64 1").contains("opens Mob Slayer"));
    // After an Inventory upgrade its inventory has two rows, and closing it still returns Steve to the GUI.
    run("close", "gamemode CREATIVE", "use 0 64 0", "click 22");
    clickUpgrade("Inventory");
    run("click 26");
    assertTrue(run("click 13").contains("opens Block Placer Inventory (CHEST, 18 slots)"));
    assertTrue(run("close", "tick", "show gui").contains("Open inventory: Block Placer (CHEST"));
  }

}
