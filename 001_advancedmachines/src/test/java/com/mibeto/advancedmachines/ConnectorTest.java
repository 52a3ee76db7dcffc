package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The connector tool links two machines within the distance limit (doubled for an energy pole),
 * passes over a machine that can't mount a cable, unlinks on a sneak-click, keeps its links over a
 * chunk unload, and shows them to a player who joins again.
 */
class ConnectorTest extends PoweredTest {

  @Test
  void linksWithinReachKeepsThemAndShowsThemAfterRejoin() {
    powered("COBBLE_GENERATOR", "east");
    run("/am get BATTERY", "/am get ENERGY_POLE", "/am get ITEM_DUCT", "hold 0", "place 13 64 0", "hold 1",
        "place 30 64 0 south", "hold 2", "place 0 64 3", "hold 8", "use 0 64 0");
    // An item duct can't mount a cable: the connector passes over it and keeps the selection.
    assertEquals(1, run("use 0 64 3").lines().count());
    // 13 blocks apart: beyond the limit of 12.
    assertTrue(run("use 13 64 0").contains("too far apart"));
    // A part of the pole stands for it, and with a pole the limit is 24.
    run("use 30 68 0");
    assertTrue(run("use 13 64 0").contains("now connected"));

    // The battery and the cobblestone generator are in chunk 0 0, the pole and the panel are not.
    run("chunk unload 0 0", "chunk load 0 0", "use 30 64 0");
    assertTrue(run("use 13 64 0").contains("already connected"));
    run("use 0 64 -3");
    assertTrue(run("use 0 64 0").contains("already connected"));

    run("tick", "rejoin", "tick");
    String packets = run("show packets");
    // two slimes and one leash for each link
    assertEquals(6, packets.split("SPAWN_ENTITY|ATTACH_ENTITY").length - 1, packets);
    assertTrue(packets.contains("doubles=[13.5, 64.8, 0.5]") && packets.contains("doubles=[30.5, 68.25, 0.5]"), packets);

    run("sneak on");
    assertTrue(run("use 13 64 0").contains("disconnected"));
    run("sneak off", "use 30 64 0");
    assertTrue(run("use 13 64 0").contains("now connected"));
  }

}
