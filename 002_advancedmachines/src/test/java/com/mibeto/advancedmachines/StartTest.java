/*
 * Checks the start log and the files the plug-in creates in its data folder, counts one new
 * machine, then stops and starts the server again in the same folder, so the machine saved at stop
 * must be counted again after the restart.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Starts the plug-in on the stand-in server, stops it and starts it again in the same folder.
 */
class StartTest extends PluginTest {

  @Test
  void startsStopsAndStartsTheSame() {
    final String start = server.getStartOutput();
    assertTrue(start.contains("[AdvancedMachines] Enabling MachineManager..."), start);
    // Beside exceptions and errors, the start must not report that Vault failed to load.
    assertFalse(start.contains("Exception") || start.contains("Error") || start.contains("Could not load Vault!"), start);
    final File data = new File(folder, "plugins/AdvancedMachines");
    for (String name : List.of("config.yml", "language.yml", "recipes.json", "debug")) {
      assertTrue(new File(data, name).exists(), name);
    }
    assertTrue(run("/machines debug count").contains("Sum: §f0"));
    run("/machines create BLOCK_BREAKER");
    assertTrue(run("/machines debug count").contains("BlockBreaker: §f1"));

    // The last manager's shutdown writes recipes.json again.
    assertTrue(new File(data, "recipes.json").delete());
    // recipes.json was deleted just before, so its presence after the stop proves the shutdown
    // wrote it anew.
    final String stop = server.stop();
    assertTrue(stop.contains("Disabling MachineManager...") && new File(data, "recipes.json").exists(), stop);

    // start() reuses the same temporary folder, so this is a restart, not a clean server.
    start();
    assertFalse(server.getStartOutput().contains("Exception"), server.getStartOutput());
    final String count = run("/machines debug count");
    assertTrue(count.contains("BlockBreaker: §f1") && count.contains("Sum: §f1"), count);
  }

}
