package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A furnace generator and a solar panel under open sky produce energy, a battery stores it and
 * feeds a consumer through an energy pole; a consumer without energy does nothing and shows it.
 */
class EnergyTest extends PluginTest {

  @Test
  void generatorsFillTheBatteryThatFeedsAConsumerThroughThePole() {
    connectorAndGenerator();
    run("/am get BATTERY", "/am get ENERGY_POLE", "/am get COBBLE_GENERATOR", "/am get SOLAR_PANEL",
        "/am get SOLAR_PANEL", "hold 1", "place 3 64 0", "hold 2", "place 6 64 0 south", "hold 3", "place 25 64 0 east",
        "hold 4", "place 0 64 10", "place 3 64 10", "set 3 66 10 STONE", "hold 0", "use 0 64 0", "use 3 64 0",
        "tick 45");
    // The solar panel under a roof makes nothing.
    assertNotEquals(0, energyShownAt("0.50 65.30 10.50"));
    assertEquals(0, energyShownAt("3.50 65.30 10.50"));
    // The battery holds what the generator made from its coal.
    assertTrue(energyShownAt("3.50 65.40 0.50") > 100);
    // The unlinked consumer blinks the shortage sign and does no work.
    assertTrue(run("show entities").contains("25.50 66.00 0.50 \"§c⚡\""));
    assertTrue(run("show block 26 64 0").contains("AIR"));

    // The generator is unlinked; the battery alone feeds the consumer, out of its reach but in the pole's.
    run("sneak on", "use 0 64 0", "sneak off", "use 3 64 0", "use 6 64 0", "use 6 64 0", "use 25 64 0", "tick 40");
    assertTrue(run("show block 26 64 0").contains("COBBLESTONE"));
  }

}
