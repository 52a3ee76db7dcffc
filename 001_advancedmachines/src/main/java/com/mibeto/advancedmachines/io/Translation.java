/*
 * Lists every user-facing text key, each with a dotted YAML path and a built-in default text. The
 * constants carry mutable state shared by every caller: loadFrom overwrites their texts from a
 * loaded configuration. createDefault builds a configuration from the texts the constants
 * currently hold, and loadTranslation uses it as the defaults before calling loadFrom. A '#' in a
 * default text makes the entry multi-line. That choice is made once, at construction, and decides
 * whether loadFrom reads a string or a string list for the entry.
 */
package com.mibeto.advancedmachines.io;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Translation {

  /**
   * Defaults use the section sign plus a code character, Minecraft's legacy formatting, for
   * example §7 for gray and §e for yellow.
   */
  COMMAND_GET_FULL("general.commands.get_full", "§7Not enough space in your inventory"),
  COMMAND_GET("general.commands.get", "§7Added machine §e{}§7 to your inventory"),
  COMMAND_OPEN_VIEW("general.commands.openview", "§7Opened recipe §e{}§7 for §eviewing"),
  COMMAND_OPEN_EDIT("general.commands.openedit", "§7Opened recipe §e{}§7 for §eediting"),
  COMMAND_OPEN_RECIPE_LIST_VIEW("general.commands.list.view", "§7Opened recipe list for §eviewing"),
  COMMAND_OPEN_RECIPE_LIST_EDIT("general.commands.list.edit", "§7Opened recipe list for §eediting"),

  COMMAND_ENERGY_ADD_NO_HIT("general.commands.energy.add.no_hit", "§7Could not find a Machine in your line of sight."),
  COMMAND_ENERGY_ADD_HIT("general.commands.energy.add.hit", "§7Added {} energy to the machine in sight."),

  MACHINE_BLOCK_NAME("machines.machineblock.displayname", "§fMachine Block"),

  ADVANCED_MACHINE_CORE_NAME("machines.advanced_machine_core.displayname", "§6Advanced Machine Core"),

  ENERGY_CORE_NAME("machines.energycore.displayname", "§6Energy Core"),
  YES("general.yes", "Yes"),
  NO("general.no", "No"),
  DISTANCE("general.distance", "Distance"),
  NAME("general.name", "Name"),
  ID("general.id", "ID"),
  NONE("general.none", "None"),
  TO_PAGE("general.topage", "To page"),
  FORWARD("general.forward", "Forward"),
  BACKWARD("general.backward", "Backward"),
  PARTICLES("general.particles", "Particles"),
  HOLOGRAMS("general.holograms", "Holograms"),
  NOT_ENOUGH_SPACE_FOR_PLACEMENT("general.not_enough_space", "There is not enough space for this machine."),
  ENERGY_DISPLAY_NUMERIC("general.energy.display.numeric", "Numeric"),
  ENERGY_DISPLAY_BAR("general.energy.display.bar", "Bar"),
  ENERGY_DISPLAY_PERCENT("general.energy.display.percent", "Percent"),
  ENERGY_DISPLAY_NUMERIC_AND_BAR("general.energy.display.numeric_and_bar", "Numeric and Bar"),
  ENERGY_DISPLAY_PERCENT_AND_BAR("general.energy.display.percent_and_bar", "Percent and Bar"),


  /**
   * Contains '#', so this entry is a list. Its three lines start "§7To add a name…", "§7simply add
   * a sign…" and "§7which has §eID: name§7…", in that order.
   */
  NAME_EXPLAIN("general.nameexplain", "§7To add a name to this machine,#§7simply add a sign to the side of it#§7which has §eID: name§7 in the first line."),
  DYNAMIC_HOLOGRAMS("general.dynamicholograms", "Dynamic Holograms"),
  BOUNDING_BOX("general.boundingbox", "Area Display"),
  ENABLED("general.enabled", "Enabled"),
  DISABLED("general.disabled", "Disabled"),
  RECIPE_LIST_NAME_VIEW("general.machinerecipelist.view", "Machine Recipe List §e[§rView§e]"),
  RECIPE_LIST_NAME_EDIT("general.machinerecipelist.edit", "Machine Recipe List §e[§rEdit§e]"),
  CLICK_ENABLE("general.clickenable", "Click to enable"),
  CLICK_DISABLE("general.clickdisable", "Click to disable"),
  CLICK_CHANGE("general.clickchange", "Click to change"),

  COMPUTER_MACHINE_NAME("machines.computer.displayname", "§6Computer"),


  ARROW_TURRET_NAME("machines.arrowturret.displayname","§6Arrow Turret"),
  ARROW_TURRET_AMMUNITION("machines.arrowturret.ammunition", "Ammunition"),
  ARROW_TURRET_INV("machines.arrowturret.ammunitioninventory", "Arrow Inventory"),
  ARROW_TURRET_FILTER("machines.arrowturret.filter", "Target Filter"),
  ARROW_TURRET_FILTER_TYPE("machines.arrowturret.filtertype", "Filter Type"),
  ARROW_TURRET_BLACKLIST("machines.arrowturret.blacklist", "Blacklist"),
  ARROW_TURRET_WHITELIST("machines.arrowturret.whitelist", "Whitelist"),
  ARROW_TURRET_CHANGE_FILTER("machines.arrowturret.changefilter", "Edit Filter"),

  ITEM_DUCT_NAME("machines.itemduct.displayname","§6Item Duct"),
  ITEM_DUCT_TRANSFER("machines.itemduct.transfer", "Transfer rate"),
  ITEM_DUCT_FILTER("machines.itemduct.filter", "Item Filter"),
  ITEM_DUCT_EXACT("machines.itemduct.exact", "Exact Filter"),
  ITEM_DUCT_ITEM_LIST("machines.itemduct.itemlist", "Filter Content"),
  ITEM_DUCT_INCREASE_RATE("machines.itemduct.increaserate", "Increase Transfer Rate"),
  ITEM_DUCT_DECREASE_RATE("machines.itemduct.decreaserate", "Decrease Transfer Rate"),
  AUTO_FARMER_NAME("machines.autofarmer.displayname", "§6Auto Farmer"),
  HOE_INVENTORY("machines.blockbreaker.hoeinventory", "§6Hoe Inventory"),
  SEED_INVENTORY("machines.blockbreaker.seedinventory", "§6Seed Inventory"),
  ITEM_GATHERER_NAME("machines.itemgatherer.displayname", "§6Item Gatherer"),
  TUNNELER_NAME("machines.tunneler.displayname", "§6Tunneler"),
  DAMAGE_HOLOGRAMS("machines.tunneler.damageholograms", "Damage Holograms"),
  COBBLE_GENERATOR_NAME("machines.cobblegenerator.displayname", "§6Cobblestone Generator"),
  PUSH_PULL_DUCT_NAME("machines.pushpullduct.displayname", "§6Push Duct"),
  PUSH_PULL_DUCT_ACTION("machines.pushpullduct.action", "Action"),
  PUSH_PULL_DUCT_PULL("machines.pushpullduct.pull", "Pull"),
  PUSH_PULL_DUCT_PUSH("machines.pushpullduct.push", "Push"),
  PUSH_PULL_DUCT_TARGET("machines.pushpullduct.target", "Target"),
  PUSH_PULL_DUCT_MOBS("machines.pushpullduct.mobs", "Mobs"),
  PUSH_PULL_DUCT_ITEMS("machines.pushpullduct.items", "Items"),
  AUTO_CRAFTER_NAME("machines.autocrafter.name", "§6Auto Crafter"),
  BLOCK_PLACER_NAME("machines.blockplacer.displayname", "§6Block Placer"),
  BLOCK_PLACER_RANGE("machines.blockplacer.range", "Range"),
  BLOCK_PLACER_INCREASE_RANGE("machines.blockplacer.increaserange", "Increase Range"),
  BLOCK_PLACER_DECREASE_RANGE("machines.blockplacer.decrease", "Decrease Range"),

  TOOL_INVENTORY("machines.blockbreaker.toolinventory", "§6Tool Inventory"),
  BLOCK_BREAKER_NAME("machines.blockbreaker.displayname", "§6Block Breaker"),

  ENERGY_POLE_NAME("machines.energy_pole.displayname", "§6Energy Pole"),
  FURNACE_GENERATOR_NAME("machines.furnace_generator.displayname", "§6Furnace Generator"),
  FURNACE_GENERATOR_FUEL_INV("machines.furnace_generator.fuel_inventory", "§6Fuel"),
  FURNACE_GENERATOR_BURN_TIME("machines.furnace_generator.burn_time", "Burn Time"),

  SOLAR_PANEL_NAME("machines.solar_panel.name", "§6Solar Panel"),
  SOLAR_PANEL_EFFICIENCY("machines.solar_panel.efficiency", "Efficiency"),

  BATTERY_NAME("machines.battery.displayname", "§6Battery"),
  BATTERY_ENERGY_STORED("machines.battery.energy_stored", "Stored Energy: "),

  TOOL_CONNECTOR_SELECT_FIRST("tools.connector.select_first", "First machine was selected."),
  TOOL_CONNECTOR_SELECT_SECOND("tools.connector.select_second", "The machines are now connected."),
  TOOL_CONNECTOR_MACHINE_NOT_FOUND("tools.connector.machine_not_found", "One of the selected machines was not found."),
  TOOL_CONNECTOR_DISCONNECT("tools.connector.disconnect", "You disconnected the machine."),
  TOOL_CONNECTOR_UNSELECTED("tools.connector.unselected", "Machine is no longer selected."),
  TOOL_CONNECTOR_TOO_FAR("tools.connector.too_far", "The selected machines are too far apart."),
  TOOL_CONNECTOR_ALREADY_CONNECTED("tools.connector.already_connected", "Those machines are already connected."),
  TOOL_CONNECTOR_NAME("tools.connector.name", "§fConnector"),
  /**
   * Splits at each '#' into five lore lines, each starting with §7.
   */
  TOOL_CONNECTOR_LORE("tools.connector.lore", "§7This connector can be used#§7to connect two machines to#§7each other. Simply right click#§7each machine once. Sneak and right#§7click will disconnect a block."),


  DAMAGE_DISPLAY("machines.blockbreaker.damagedisplay.name", "Damage Display"),
  DAMAGE_DISPLAY_DAMAGE("machines.blockbreaker.damagedisplay.damage", "Damage"),
  DAMAGE_DISPLAY_PERCENT("machines.blockbreaker.damagedisplay.percent", "Percent"),
  DAMAGE_DISPLAY_HEALTH("machines.blockbreaker.damagedisplay.health", "Health"),
  ;

  /**
   * Bukkit's YamlConfiguration treats '.' as a section separator. For example,
   * "general.commands.get" is stored as the key get, nested under commands, nested under general.
   */
  private final String path;
  /**
   * Not final, because loadFrom replaces it with the text read from the file.
   */
  private String value;
  /**
   * Fixed by the default text. Whether an entry is read as a list does not depend on what the user
   * writes in the file.
   */
  private final boolean list;
  private List<String> lines;

  Translation(String path, String value) {
    this.path = path;
    this.value = value;
    // Values containing '#' are treated as multi-line entries
    this.list = this.value.contains("#");
    // String.split drops trailing empty strings, so a default ending in '#' would not produce an
    // empty last line. Arrays.asList gives a fixed-size list, and singletonList gives an
    // unmodifiable one.
    this.lines = this.list ? Arrays.asList(this.value.split("#")) : Collections.singletonList(value);
  }

  /**
   * Maps a boolean to the matching label constant, for example true to ENABLED.
   */
  public static Translation enabledDisabled(boolean value) {
    return value ? Translation.ENABLED : Translation.DISABLED;
  }

  public static Translation yesNo(boolean value) {
    return value ? Translation.YES : Translation.NO;
  }

  /**
   * Updates every constant in place, so texts already fetched by callers are not changed, but
   * later reads see the new values. Each list entry is replaced with whatever getStringList
   * returns for its path. In loadTranslation, copyDefaults ensures every path exists.
   */
  public static void loadFrom(FileConfiguration configuration) {
    for (Translation translation : values()) {
      if (translation.list) {
        translation.lines = configuration.getStringList(translation.path);
      } else {
        // The current text is passed as the fallback, so a key missing from the configuration
        // keeps the text the constant already had.
        translation.value = configuration.getString(translation.path, translation.value);
      }
    }
  }

  /**
   * Built from the values the constants hold now, not from the literals above. After a loadFrom,
   * the "defaults" are therefore the last loaded texts.
   */
  public static FileConfiguration createDefault() {
    FileConfiguration configuration = new YamlConfiguration();
    for (Translation language : values()) {
      if (language.list) {
        // List entries are stored as YAML lists, so the saved file holds one line per list element
        // instead of the '#'-joined string.
        configuration.set(language.path, language.lines);
      } else {
        configuration.set(language.path, language.value);
      }
    }
    return configuration;
  }

  public String getValue() {
    return value;
  }

  public boolean isList() {
    return list;
  }

  public List<String> getLines() {
    return lines;
  }
}
