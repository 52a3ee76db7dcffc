/*
 * Drives the /am command through PluginTest's script runner and checks the chat text it returns.
 * One test switches permissions off to see help shrink and then the denial message replace it. One
 * places a machine and parses the /am track output with a regular expression. One checks the items
 * /am get hands out by material, name and machine-type tag, along with the replies for an unknown
 * type and a full inventory.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mibeto.advancedmachines.utils.Namespaces;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/**
 * /am help, /am track and /am get as Steve types them.
 */
class CommandsTest extends PluginTest {

  @Test
  void helpListsOnlyTheCommandsSteveHolds() {
    // A bare /am and an unknown subcommand both fall back to the help text.
    for (String line : List.of("/am", "/am help", "/am nonsense")) {
      assertTrue(run(line).contains("/am recipes editlist"), line);
    }
    String help = run("perm advancedmachines.command.track off", "/am help");
    assertFalse(help.contains("/am track"));
    assertTrue(help.contains("/am get"));
    // Without the help permission, an unknown subcommand gets only the denial message and no help
    // header.
    String denied = run("perm advancedmachines.command.help off", "/am nonsense");
    assertTrue(denied.contains("You may not use this command"));
    assertFalse(denied.contains("Command information"));
  }

  @Test
  void trackShowsTheLoadedMachinesAndTheirLoad() {
    // One placed cobble generator and 40 ticks give the tracker one loaded machine with timings to
    // report.
    String out = run("/am get COBBLE_GENERATOR", "place 0 64 0", "tick 40", "/am track");
    assertTrue(out.contains("Amount of loaded machines: §71"));
    assertTrue(out.contains("Short term") && out.contains("Long term"));
    // Short and long term: the timings and the load share one colour, picked by the load's threshold.
    Matcher matcher = Pattern.compile("timings: (§.)[\\d.,]+ ms/tick\n.*Target timings: §715.5 ms/tick\n.*Load: §7(§.)([\\d.,]+)%").matcher(out);
    // The pattern captures the timings colour (group 1), the load colour (group 2) and the load
    // number (group 3); it must match twice, once per term.
    for (int i = 0; i < 2; i++) {
      assertTrue(matcher.find());
      // A locale decimal comma is turned into a point before parsing, so 12,5 becomes 12.5.
      double load = Double.parseDouble(matcher.group(3).replace(',', '.'));
      // The thresholds are strict: 98.0 gives §6 and 98.1 gives §c, and anything at or below 10
      // gives §7.
      assertEquals(load > 98 ? "§c" : load > 85 ? "§6" : load > 66 ? "§e" : load > 33 ? "§a" : load > 10 ? "§f" : "§7", matcher.group(2));
      assertEquals(matcher.group(1), matcher.group(2));
    }
  }

  @Test
  void getGivesTaggedMachineItems() {
    run("/am get BATTERY", "/am get solar_panel");
    // The items land in slots 0 and 1 in the order of the two commands; the lower-case solar_panel
    // is accepted as well.
    assertMachineItem(0, Material.DROPPER, "§6Battery", "battery");
    assertMachineItem(1, Material.DAYLIGHT_DETECTOR, "§6Solar Panel", "solar_panel");
    String unknown = run("/am get NOPE");
    assertTrue(unknown.contains("Choose one of: MACHINE_BLOCK, ") && unknown.contains("Usage: /am get"));
    // 2304 dirt is 36 stacks of 64, which fills every storage slot, so the tunneler item has
    // nowhere to go.
    assertTrue(run("give DIRT 2304", "/am get TUNNELER").contains("Not enough space in your inventory"));
  }

  private void assertMachineItem(int slot, Material type, String name, String machineType) {
    ItemStack item = server.getSteve().getInventory().getItem(slot);
    assertEquals(type, item.getType());
    assertEquals(name, item.getItemMeta().getDisplayName());
    // The machine type is read as a lower-case string under Namespaces.MACHINE_TYPE_KEY in the
    // item's data container.
    assertEquals(machineType, item.getItemMeta().getPersistentDataContainer().get(Namespaces.MACHINE_TYPE_KEY, PersistentDataType.STRING));
  }

}
