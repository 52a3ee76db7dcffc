/*
 * Opens a filtered hopper's upgrade GUI and buys Filter Size: first lacking experience, then
 * lacking money, then with both, checking what was taken from the player's experience and the
 * economy balance; a second round in creative mode buys up to the 4-level cap.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Buying upgrades in a machine's upgrade GUI with experience and money.
 */
class UpgradesTest extends PluginTest {

  @Test
  void upgradesCostExperienceAndMoneyUpToTheirMaxLevel() {
    run("/machines create FILTERED_HOPPER", "use 0 65 0", "click 6");
    String gui = run("show gui");
    assertTrue(gui.contains("0: PAPER x1 name=\"§6Filter Size §e[§f0§e/§f4§e]\" lore=[§e✧✧✧✧, One more filter row., , §eCosts, §fExp: §c10, §fMoney: §c100.0 Dollars]"), gui);
    final String refused = "You do not have the required resources";
    // Each refusal lacks one resource only: 9 exp against the 10 needed, then 99 money against
    // 100.
    assertTrue(run("xp 9", "money 1000", "click 0").contains(refused));
    assertTrue(run("xp 100", "money 99", "click 0").contains(refused));
    assertTrue(run("money 1000", "click 0").contains("successfully upgraded"));
    // The purchase takes 10 of 100 exp and 100 of 1000 money.
    assertEquals(90, server.getSteve().getTotalExperience());
    assertEquals(900, server.getEconomy().getBalance(server.getSteve()));
    // At level 1 the next level costs double, 20 exp and 200 money, now in §a rather than §c since
    // 90 exp and 900 money cover it.
    assertTrue(run("show gui").contains("[§f1§e/§f4§e]\" lore=[§e✦✧✧✧, One more filter row., , §eCosts, §fExp: §a20, §fMoney: §a200.0 Dollars]"));
    // The machine's value: the filter has two rows now.
    assertTrue(run("click 26", "click 2").contains("opens Filter (CHEST, 27 slots)"));

    // In creative mode these clicks and the next buy levels 2, 3 and 4 without touching experience
    // or money.
    run("close", "gamemode CREATIVE", "use 0 65 0", "click 6", "click 0", "click 0");
    assertTrue(run("click 0").contains("successfully upgraded"));
    assertEquals(90, server.getSteve().getTotalExperience());
    assertEquals(900, server.getEconomy().getBalance(server.getSteve()));
    // A fifth purchase is refused once the level is 4 of 4.
    assertTrue(run("click 0").contains("This upgrade is at it's limit."));
    assertTrue(run("show gui").contains("[§f4§e/§f4§e]"));
  }

}
