/*
 * Checks that the collector picks up the dropped items within its radius. A listener that cancels
 * stone pickups is then used to check that a refused pickup leaves only that item on the ground,
 * and only for that pass, while the others are still collected.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.junit.jupiter.api.Test;

/**
 * The collector picks up the dropped items within its radius into its inventory.
 */
class CollectorTest extends PluginTest {

  @Test
  void picksUpTheItemsAroundIt() {
    // The stone drops two blocks away and the dirt six, and only the stone is expected to be
    // collected.
    run("/machines item COLLECTOR_MACHINE", "place 0 64 0", "set 2 64 0 STONE", "set 6 64 0 DIRT", "break 2 64 0", "break 6 64 0", "tick 20");
    final String entities = run("show entities");
    assertTrue(!entities.contains("STONE x1") && entities.contains("DIRT x1"), entities);
    final String inventory = run("use 0 64 0", "click 12", "show gui");
    assertTrue(inventory.contains("0: STONE x1") && !inventory.contains("DIRT"), inventory);
  }

  /** Refuses the pickups of stone while refusing is set. */
  public static class StoneRefuser implements Listener {
    /**
     * Not final, so the test can switch refusing off between passes.
     */
    boolean refusing = true;

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
      // Cancels only while refusing is set and only for stone, so every other pickup goes through.
      event.setCancelled(this.refusing && event.getItem().getItemStack().getType() == Material.STONE);
    }
  }

  @Test
  void aRefusedPickupSkipsOnlyThatItemAndOnlyThisPass() {
    StoneRefuser refuser = new StoneRefuser();
    // The listener is registered under the AdvancedMachines plug-in as its owner.
    Bukkit.getPluginManager().registerEvents(refuser, Bukkit.getPluginManager().getPlugin("AdvancedMachines"));
    // Moving the player 50 blocks away leaves the collector as the only thing near the drops that
    // could pick them up.
    run("/machines item COLLECTOR_MACHINE", "place 0 64 0", "tp 50 64 50", "set 2 64 0 STONE", "set 0 64 2 DIRT", "set 2 64 2 DIRT",
        "break 2 64 0", "break 0 64 2", "break 2 64 2", "tick 20");
    String entities = run("show entities");
    assertTrue(entities.contains("STONE x1") && !entities.contains("DIRT"), entities);
    // Once refusing is off, a later pass must collect the stone that is still lying there.
    refuser.refusing = false;
    assertTrue(run("tick 40", "use 0 64 0", "click 12", "show gui").contains("STONE x1"));
  }

}
