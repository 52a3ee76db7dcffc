package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A solar panel under open sky and a furnace generator burning coal fill a battery, which then
 * alone feeds a consumer through an energy pole; a consumer without energy does nothing and shows it.
 */
class EnergyTest extends PoweredTest {

  @Test
  void generatorsFillTheBatteryThatFeedsAConsumerThroughThePole() {
    powered("BATTERY", "");
    run("/am get FURNACE_GENERATOR", "/am get ENERGY_POLE", "/am get COBBLE_GENERATOR", "/am get SOLAR_PANEL",
        "give COAL 4", "hold 0", "place 3 64 0", "hold 1", "place 6 64 0 south", "hold 2", "place 25 64 0 east",
        "hold 3", "place 3 64 -3", "set 3 65 -3 STONE", "tick 20");
    // Only the panel under open sky makes energy.
    int panel = energyShownAt("0.50 65.40 0.50");
    assertTrue(panel > 0);
    assertEquals(0, energyShownAt("3.50 65.30 -2.50"));

    // Dirt and coal go into the generator's fuel store, which drops the dirt at Steve on closing, and
    // the generator is linked to the battery.
    run("give DIRT", "hold 5", "use 3 64 0", "click 36 shift", "click 40 shift", "close");
    assertTrue(run("show entities").contains("DROPPED_ITEM at 1.00 65.50 1.00 DIRT"));
    run("hold 8", "use 3 64 0", "use 0 64 0", "tick 45");
    assertTrue(energyShownAt("0.50 65.40 0.50") > panel + 45 + 50);
    // The unlinked consumer shows the shortage sign and does no work.
    assertTrue(run("show entities").contains("ARMOR_STAND at 25.50 66.00 0.50"));
    assertTrue(run("show block 26 64 0").contains("AIR"));

    // The battery, cut off from the generators, feeds the consumer out of its reach through the pole.
    run("sneak on", "use 0 64 0", "sneak off", "use 0 64 0", "use 6 64 0", "use 6 64 0", "use 25 64 0", "tick 80");
    assertTrue(run("show block 26 64 0").contains("COBBLESTONE"));
  }

}
