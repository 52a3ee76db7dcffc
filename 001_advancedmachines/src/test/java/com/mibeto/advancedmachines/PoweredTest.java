package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the tests of machines that need energy: Steve crafts the connector, places a solar panel
 * at 0 64 -3 and the machine at 0 64 0, and links the two.
 */
abstract class PoweredTest extends PluginTest {

  /**
   * Leaves Steve's hotbar slots 0 and 1 free and his hand empty; the panel gives the machine one
   * energy a tick.
   */
  void powered(String type, String facing) {
    // iron ingot / stick / copper ingot in the grid's first column, then the connector to slot 8
    run("give IRON_INGOT", "give STICK", "give COPPER_INGOT", "click 37", "click 39", "click 38", "click 42", "craft",
        "click 9", "click 44", "/am get SOLAR_PANEL", "/am get " + type, "hold 0", "place 0 64 -3", "hold 1",
        "place 0 64 0 " + facing, "hold 8", "use 0 64 -3", "use 0 64 0", "hold 4");
  }

  /** The stored energy shown by the energy hologram at "x.xx y.yy z.zz" (as `show entities` prints it). */
  int energyShownAt(String at) {
    Matcher matcher = Pattern.compile(at + " \"§e⚡ §f§f(\\d+)§7/").matcher(run("show entities"));
    assertTrue(matcher.find(), at);
    return Integer.parseInt(matcher.group(1));
  }

}
