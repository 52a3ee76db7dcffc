package com.mibeto.advancedmachines;

import java.io.File;
import java.util.List;

import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the tests: the plug-in runs on a fresh stand-in server in its own folder, and each test
 * plays the console lines Steve or the console would type.
 */
abstract class PluginTest {

  @TempDir
  File folder;
  CraftServer server;

  @BeforeEach
  void start() {
    server = CraftServer.start(folder, List.of(new File("target/classes")));
  }

  @AfterEach
  void stop() {
    server.stop();
  }

  /** Runs the console lines in order and returns what the last one printed. */
  String run(String... lines) {
    String out = "";
    for (String line : lines) {
      out = server.run(line);
    }
    return out;
  }

  /** Clicks the upgrade of that name in the open upgrade GUI, whose icons come in no fixed order. */
  void clickUpgrade(String name) {
    run("click " + run("show gui").replaceAll("(?s).* (\\d+): \\w+ x1 name=\"§6" + name + " .*", "$1"));
  }

  /** Stops the server and starts it again in the same folder. */
  void restart() {
    server.stop();
    start();
  }

}
