/*
 * Covers placing machine items. A block placer gets a machine id, a type in its block data and a
 * name hologram; a battery needs the cell above it free. A machine block, which is an ingredient,
 * and an item tagged with an unknown type are both cancelled.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeto.advancedmachines.utils.Namespaces;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/**
 * Placing a machine item creates the machine; a multiblock needs room for its parts; an ingredient is no
 * machine.
 */
class PlacementTest extends PluginTest {

  @Test
  void placingAMachineItemCreatesTheMachine() {
    run("/am get BLOCK_PLACER", "place 0 64 2");
    // The (?s) flag lets .* match across the lines of the block dump.
    assertTrue(run("show block 0 64 2").matches("(?s).*machine_id=\"[0-9a-f-]{36}\", minecraft:machine_type=\"block_placer\".*"));
    assertTrue(run("tick 10", "show entities").contains("\"§6Block Placer §6[§71§6]\""));

    // Stone in the cell above blocks the battery's upper part, so the first placement must fail
    // and leave air.
    run("/am get BATTERY", "set 3 65 2 STONE");
    assertTrue(run("place 3 64 2").contains("There is not enough space for this machine."));
    assertTrue(run("show block 3 64 2").contains("AIR"));
    run("set 3 65 2 AIR", "place 3 64 2");
    assertTrue(run("show block 3 65 2").contains("PLAYER_HEAD"));

    run("/am get MACHINE_BLOCK", "hold 0");
    // The machine block is only an ingredient, so its placement is cancelled instead of creating a
    // machine.
    assertTrue(run("place 6 64 2").contains("Placing PLAYER_HEAD at 6 64 2 was cancelled"));

    // An item tagged with a machine type this server does not know
    ItemStack unknown = new ItemStack(Material.DROPPER);
    ItemMeta meta = unknown.getItemMeta();
    // Only the type key is set, and its value is not a registered type, so the plug-in must refuse
    // the item instead of treating it as a machine.
    meta.getPersistentDataContainer().set(Namespaces.MACHINE_TYPE_KEY, PersistentDataType.STRING, "auto_crafter");
    unknown.setItemMeta(meta);
    // Slot 0 is the slot chosen by hold 0 above, so the next place uses this item.
    server.getSteve().getInventory().setItem(0, unknown);
    assertTrue(run("place 9 64 2").contains("Placing DROPPER at 9 64 2 was cancelled"));
  }

}
