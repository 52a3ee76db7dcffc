/*
 * Drives the /machines item, create and debug subcommands as console lines, each test on its own
 * fresh server and folder from the base class, and checks the replies, the player's inventory, the
 * placed block and the files written under the plug-in's debug folder.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * The /machines commands as Steve types them.
 */
class CommandsTest extends PluginTest {

  @Test
  void itemGivesTheTaggedMachineItem() {
    run("/machines item BLOCK_BREAKER", "/machines item FILTERED_HOPPER");
    String inv = run("show inv");
    // Slots 0 and 1 follow the order of the two item commands.
    assertTrue(inv.contains("0: DROPPER x1 name=\"§6Block Breaker\" lore=[, §fThis machine is used")
        && inv.contains("1: HOPPER x1 name=\"§6Filtered Hopper\""), inv);
    // The name and lore come from the packet listener: the server-side item stays plain.
    ItemMeta meta = server.getSteve().getInventory().getItem(0).getItemMeta();
    assertFalse(meta.hasDisplayName() || meta.hasLore(), meta.toString());
    // FOO is no machine type, so the usage text comes back instead of an item.
    assertTrue(run("/machines item FOO").contains("Usage: /machines item"));
    run("perm machines.commands.item off");
    assertTrue(run("/machines item PULVERIZER").contains("You may not use this command"));
    // Slots 0 and 1 hold the earlier items, so an empty slot 2 means the refused command gave
    // nothing.
    assertFalse(run("show inv").contains("2:"));
  }

  @Test
  void createTurnsTheBlockAtTheFeetIntoAMachineFacingTheLook() {
    // Yaw 90 looks toward negative x, so the machine made at the feet faces WEST.
    String block = run("tp 0.5 64 0.5 90 0", "/machines create BLOCK_BREAKER", "show block 0 64 0");
    assertTrue(block.startsWith("Block 0 64 0: DROPPER facing=WEST") && block.contains("advancedmachines:machinedata"), block);
  }

  @Test
  void debugCountSaveinfoAndClearworld() {
    // saveinfo reads the machine block in sight, so the player steps back south of it and looks
    // down at it; looking straight up later finds no machine.
    run("/machines create PULVERIZER", "tp 0.5 65 -2.5 0 30");
    String count = run("/machines debug count");
    assertTrue(count.contains("Pulverizer: §f1") && count.contains("Sum: §f1"), count);
    assertTrue(run("/machines debug saveinfo a").contains("Done writing §ea.json"));
    File dump = new File(folder, "plugins/AdvancedMachines/debug/a.json");
    assertTrue(dump.isFile());
    assertTrue(run("/machines debug saveinfo a").contains("File allready exists."));
    // A name with a parent step or a slash is refused, just like an existing name, so no dump is
    // written outside the debug folder or over another.
    assertTrue(run("/machines debug saveinfo ../b").contains("Invalid file name."));
    assertTrue(run("/machines debug saveinfo sub/c").contains("Invalid file name."));
    run("tp 10 65 10 0 -90");
    assertTrue(run("/machines debug saveinfo d").contains("Can't find machine block."));
    assertTrue(run("/machines debug clearworld world").contains("Not implemented."));
  }

}
