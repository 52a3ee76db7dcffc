package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The connector tool links two machines within the distance limit (doubled for an energy pole),
 * unlinks on a sneak-click, keeps its links over a chunk unload, and shows them to a player who
 * joins again.
 */
class ConnectorTest extends PluginTest {

  @Test
  void linksWithinReachKeepsThemAndShowsThemAfterRejoin() {
    connectorAndGenerator();
    run("/am get COBBLE_GENERATOR", "/am get ENERGY_POLE", "hold 1", "place 13 64 0 east", "hold 2",
        "place 30 64 0 south", "hold 0", "use 0 64 0");
    // 13 blocks apart: beyond the limit of 12.
    assertTrue(run("use 13 64 0").contains("too far apart"));
    // A part of the pole stands for it, and with a pole the limit is 24.
    run("use 30 68 0");
    assertTrue(run("use 13 64 0").contains("now connected"));

    run("chunk unload 0 0", "chunk load 0 0", "use 30 64 0");
    assertTrue(run("use 13 64 0").contains("already connected"));

    run("rejoin", "tick");
    String packets = run("show packets");
    assertEquals(3, packets.split("SPAWN_ENTITY|ATTACH_ENTITY").length - 1, packets);
    assertTrue(packets.contains("doubles=[13.5, 64.8, 0.5]") && packets.contains("doubles=[30.5, 68.25, 0.5]"), packets);

    run("sneak on");
    assertTrue(run("use 13 64 0").contains("disconnected"));
    run("sneak off", "use 30 64 0");
    assertTrue(run("use 13 64 0").contains("now connected"));
  }

}
