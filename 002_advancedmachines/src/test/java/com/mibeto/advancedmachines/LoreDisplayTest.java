package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The packet listener shows a machine item's name and lore to the client only.
 */
class LoreDisplayTest extends PluginTest {

  @Test
  void machineItemShowsItsNameAndLoreOnlyToTheClient() {
    String inv = run("/machines item LIGHTNING_MACHINE", "show inv");
    assertTrue(inv.contains("0: DROPPER x1 name=\"§6"), inv);
    assertTrue(inv.contains("lore=[, §f"), inv);
    ItemStack item = server.getSteve().getInventory().getItem(0);
    assertFalse(item.getItemMeta().hasDisplayName() || item.getItemMeta().hasLore(), item.toString());
  }

}
