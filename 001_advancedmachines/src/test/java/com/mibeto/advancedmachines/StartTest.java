/*
 * Checks the plug-in's start against its data folder: it registers 17 types, writes its default
 * files and reads its recipe file back on the next start. Other tests edit or break these files
 * between a stop and a start. They check that edited messages are used, that a malformed
 * translation file is left byte for byte, and that an unreadable configuration makes enabling fail
 * with its cause.
 */
package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

/**
 * Starts the plug-in on the stand-in server, stops it, and starts it again on the same folder.
 */
class StartTest extends PluginTest {

  @Test
  void startsStopsAndReadsItsRecipesBack() throws Exception {
    // With limit -1, split yields one more piece than there are matches, hence the minus 1.
    assertEquals(17, server.getStartOutput().split("Registering machine type", -1).length - 1);
    assertTrue(run("/am help").contains("/am recipes editlist"));
    File dataFolder = new File(folder, "plugins/AdvancedMachines");
    for (String name : List.of("configuration.yml", "translation.yml", "bungeecord-compatability.yml")) {
      assertTrue(new File(dataFolder, name).isFile(), name);
    }
    // One file per type, except the machine block, which has no configuration.
    assertEquals(16, new File(dataFolder, "machines").list((dir, name) -> name.endsWith(".json")).length);
    // The server is stopped before recipes.json is edited, so the next start reads the edited
    // file.
    server.stop();

    // The connector recipe is turned upside down in the file, so only a read-back gives that shape.
    Path recipes = new File(dataFolder, "recipes.json").toPath();
    String json = Files.readString(recipes);
    // The regex allows any whitespace between the three rows; assertNotEquals confirms that the
    // replacement took place.
    String turned = json.replaceFirst("\"I\",\\s*\"S\",\\s*\"C\"", "\"C\", \"S\", \"I\"");
    assertNotEquals(json, turned);
    Files.writeString(recipes, turned);

    // start() runs a new server on the same temp folder, so the files from the first start are
    // reused.
    start();
    assertFalse(server.getStartOutput().contains("Could not load recipe manager"));
    ShapedRecipe connector = (ShapedRecipe) Bukkit.getRecipe(new NamespacedKey("advancedmachines", "connector-tool-recipe"));
    // Only a read-back of the edited file can give this reversed shape.
    assertArrayEquals(new String[] {"C", "S", "I"}, connector.getShape());
    assertTrue(run("/am help").contains("/am track"));
  }

  @Test
  void usesTheEditedMessageFilesAndKeepsAMalformedOne() throws Exception {
    server.stop();
    Path configuration = new File(folder, "plugins/AdvancedMachines/configuration.yml").toPath();
    // Both edits are plain string replacements, so the default files must contain these exact
    // strings.
    Files.writeString(configuration, Files.readString(configuration).replace("ErrorMessagePrefix: \"§c\"", "ErrorMessagePrefix: \"§4\""));
    Path translation = new File(folder, "plugins/AdvancedMachines/translation.yml").toPath();
    Files.writeString(translation, Files.readString(translation).replace("Not enough space in your inventory", "Inventory full"));
    start();
    // 2304 dirt is 36 stacks of 64, which fills every storage slot, so the item cannot be given
    // and the message shows the new §4 prefix before the edited text.
    assertTrue(run("give DIRT 2304", "/am get TUNNELER").contains("§4§7Inventory full"));
    server.stop();

    // The unclosed flow sequence makes the YAML unparsable; the start must leave the file exactly
    // as it was written.
    String malformed = Files.readString(translation) + "broken: [\n";
    Files.writeString(translation, malformed);
    start();
    assertEquals(malformed, Files.readString(translation));
  }

  @Test
  void anUnreadableConfigurationFailsTheStartWithItsCause() {
    server.stop();
    File configuration = new File(folder, "plugins/AdvancedMachines/configuration.yml");
    // A directory with the file's name makes reading the configuration fail with an I/O error.
    assertTrue(configuration.delete() && configuration.mkdir());
    start();
    assertTrue(server.getStartOutput().contains("AdvancedMachines failed to enable: java.io.UncheckedIOException"));
  }

}
