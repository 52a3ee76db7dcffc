package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.NamespacedKey;
import org.bukkit.block.TileState;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

/**
 * The mob slayer hits the mobs in its range that its filter allows, and never a player.
 */
class MobSlayerTest extends PluginTest {

  @Test
  void hitsAllowedMobsInRangeOnly() {
    run("/machines item MOB_SLAYER_MACHINE", "place 0 64 0", "tp 1 64 0",
        "spawn ZOMBIE 1 64 1", "spawn COW 2 64 0", "spawn ZOMBIE 9 64 0");
    // Edit Filter, then the toggle under the cow (the 7th type on page 1).
    final String filter = run("use 0 64 0", "click 12", "click 15", "show gui");
    assertTrue(filter.contains("15: RED_STAINED_GLASS_PANE"), filter);
    // Clock counts 0 and 40 hit for 4 each.
    final String out = run("close", "tick 60", "show entities");
    assertTrue(out.contains("ZOMBIE at 1.00 64.00 1.00 health 12.0"), out);
    assertTrue(out.contains("COW at 2.00 64.00 0.00\n"), out);
    assertTrue(out.contains("ZOMBIE at 9.00 64.00 0.00\n"), out);
    assertTrue(out.contains("PLAYER at 1.00 64.00 0.00\n"), out);

    // Saved data without an entry for a type, as before that type existed, still loads with the filter.
    run("chunk unload 0 0");
    TileState state = (TileState) server.getWorld().getBlockAt(0, 64, 0).getState();
    NamespacedKey key = new NamespacedKey("advancedmachines", "machinedata");
    String data = state.getPersistentDataContainer().get(key, PersistentDataType.STRING);
    state.getPersistentDataContainer().set(key, PersistentDataType.STRING, data.replace("\"BAT\":true,", ""));
    state.update(true);
    assertTrue(run("chunk load 0 0", "use 0 64 0", "click 12", "show gui").contains("15: RED_STAINED_GLASS_PANE"));
  }

}
