package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the job tests: the plug-in runs on a fresh stand-in server in its own folder, and each test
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

  /**
   * Steve crafts the connector (iron ingot, stick and copper ingot in one column of his grid) into
   * hotbar slot 0 and puts a furnace generator at 0 64 0 with 4 coal in its fuel store. He then holds
   * the connector; hotbar slots 1-8 are empty. Raw slots 32-40 of his own view are the hotbar, 5 is slot 9.
   */
  void connectorAndGenerator() {
    run("give IRON_INGOT", "give STICK", "give COPPER_INGOT", "click 33", "click 35", "click 34", "click 38", "craft",
        "click 5", "click 32", "tick", "/am get FURNACE_GENERATOR", "give COAL 4", "hold 1", "place 0 64 0",
        "hold 2", "use 0 64 0", "click 38 shift", "close", "hold 0");
  }

  /**
   * Puts the machine `/am get <type>` gives at x y z (facing may be "") and links it to the generator
   * at 0 64 0 with the connector, which Steve then holds.
   */
  void linkedMachine(String type, String xyz, String facing) {
    run("/am get " + type, "hold 1", "place " + xyz + " " + facing, "hold 0", "use 0 64 0", "use " + xyz);
  }

  /** The stored energy shown by the energy hologram at "x.xx y.yy z.zz" (as `show entities` prints it). */
  int energyShownAt(String at) {
    Matcher matcher = Pattern.compile(at + " \"§e⚡ §f§f(\\d+)§7/").matcher(run("show entities"));
    assertTrue(matcher.find(), at);
    return Integer.parseInt(matcher.group(1));
  }

  /** Stops the server and starts it again in the same folder. */
  void restart() {
    server.stop();
    start();
  }

}
