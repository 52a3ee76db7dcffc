/*
 * Holds every translatable text as an enum constant, reads it from a YAML language file and caches
 * what it has read. checkLanguage loads the file, writes the default of any constant whose key is
 * absent, saves and reloads the file, and stores the result in a static field. get and getAsList
 * read that static field. For that reason, checkLanguage must run before the first lookup.
 * Lore-type entries hold several lines in one string, separated by "#". getAsList splits them and
 * colours each line white, and keeps the split lists in a second cache.
 */
package com.mibeto.advancedmachines.io;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each constant pairs a YAML path with a default text and a flag that marks multi-line lore.
 */
public enum Language {

  //##########################################
  // GENERAL
  //##########################################
  PREFIX("Prefix", "§6[§eAdvancedMachines§6]", true),

  //##########################################
  // Machines
  //##########################################
  NAME_BASE_MACHINE_CASING("Machines.BaseMachineCasing.Name", "Base Machine Casing", false),
  LORE_BASE_MACHINE_CASING("Machines.BaseMachineCasing.Lore", "Used for crafting", true),
  NAME_ADVANCED_MACHINE_CASING("Machines.AdvancedMachineCasing.Name", "Advanced Machine Casing", false),
  /**
   * With this default, getAsList gives two lines: "§fUsed for crafting of" and "§fseveral advanced
   * machines.".
   */
  LORE_ADVANCED_MACHINE_CASING("Machines.AdvancedMachineCasing.Lore", "Used for crafting of#several advanced machines.", true),
  NAME_HIGH_TECH_MACHINE_CASING("Machines.HighTechMachineCasing.Name", "High Tech Machine Casing", false),
  LORE_HIGH_TECH_MACHINE_CASING("Machines.HighTechMachineCasing.Lore", "Used for crafting of#high tech machines.", true),
  NAME_BLOCK_BREAKER("Machines.BlockBreakerMachine.Name", "Block Breaker", false),
  LORE_BLOCK_BREAKER("Machines.BlockBreakerMachine.Lore", "This machine is used#to destroy and store#blocks.", true),
  NAME_COLLECTOR_MACHINE("Machines.CollectorMachine.Name", "Collector", false),
  LORE_COLLECTOR_MACHINE("Machines.CollectorMachine.Lore", "This machine is used#to collect items in#a specific radius.", true),
  NAME_COBBLESTONE_GENERATOR("Machines.CobblestoneGenerator.Name", "Cobblestone Generator", false),
  LORE_COBBLESTONE_GENERATOR("Machines.CobblestoneGenerator.Lore", "This machine is used#to generate cobblestone.", true),
  NAME_FARMING_MACHINE("Machines.FarmingMachine.Name", "Farmer", false),
  LORE_FARMING_MACHINE("Machines.FarmingMachine.Lore", "This machine is used#to farm simple crops.", true),
  NAME_FILTERED_HOPPER("Machines.FilterHopper.Name", "Filtered Hopper", false),
  LORE_FILTERED_HOPPER("Machines.FilterHopper.Lore", "A regular hopper with#filter options.", true),
  NAME_DEEP_STORAGE_UNIT("Machines.DeepStorageUnit.Name", "Deep Storage Unit", false),
  LORE_DEEP_STORAGE_UNIT("Machines.DeepStorageUnit.Lore", "This can be used to#store an absurd amount#of items.", true),
  NAME_LIGHTNING_MACHINE("Machines.LightningMachine.Name", "Ligntning Machine", false),
  LORE_LIGHTNING_MACHINE("Machines.LightningMachine.Lore", "This machine generates#random lightnings.", true),
  NAME_BREEDING_MACHINE("Machines.BreedingMachine.Name", "Breeding Machine", false),
  LORE_BREEDING_MACHINE("Machines.BreedingMachine.Lore", "This machine can breed#a lot of animals#using a kibble system.", true),
  NAME_INDUSTRIAL_FURNACE("Machines.IndustrialFurnace.Name", "Industrial Furnace", false),
  LORE_INDUSTRIAL_FURNACE("Machines.IndustrialFurnace.Lore", "This machine can smelt#a lot of items in#a short time.", true),
  NAME_MOB_SLAYER_MACHINE("Machines.MobSlayer.Name", "Mob Slayer", false),
  LORE_MOB_SLAYER_MACHINE("Machines.MobSlayer.Lore", "This... slays mobs.", true),
  NAME_AUTO_CRAFTER("Machines.AutoCrafter.Name", "Auto Crafter", false),
  /**
   * The "# #" part yields a line holding one space, which serves as an empty spacer between the
   * description and "Supports custom recipes".
   */
  LORE_AUTO_CRAFTER("Machines.AutoCrafter.Lore", "This machine can craft#any type of crafting#recipe.# #Supports custom recipes", true),
  NAME_INVENTORY_DISTRIBUTOR("Machines.InventoryDistributor.Name", "Inventory Distributor", false),
  LORE_INVENTORY_DISTRIBUTOR("Machines.InventoryDistributor.Lore", "This block can transport#items in a straight line.", true),
  NAME_CHUNK_LOADER("Machines.ChunkLoader.Name", "Chunkloader", false),
  LORE_CHUNK_LOADER("Machines.ChunkLoader.Lore", "Keeps a chunk loaded.", true),
  NAME_PULVERIZER("Machines.Pulverizer.Name", "Pulverizer", false),
  LORE_PULVERIZER("Machines.Pulverizer.Lore", "This machine will pulverize#certain items.", true),
  NAME_BLOCK_PLACER("Machines.BlockPlacer.Name", "Block Placer", false),
  LORE_BLOCK_PLACER("Machines.BlockPlacer.Lore", "This machine can place#any type of block.", true),

  //##########################################
  // Auto Crafter
  //##########################################
  NAME_AUTO_CRAFTER_RECIPE("Machines.AutoCrafter.Recipe", "Target Recipe", false),
  NAME_AUTO_CRAFTER_SET_RECIPE("Machines.AutoCrafter.SetRecipe", "with item to set", false),
  NAME_AUTO_CRAFTER_CYCLE_RECIPE("Machines.AutoCrafter.CycleRecipe", "without item to cycle", false),
  NAME_AUTO_CRAFTER_REMOVE_RECIPE("Machines.AutoCrafter.RemoveRecipe", "To remove", false),
  NAME_AUTO_CRAFTER_NO_RECIPE("Machines.AutoCrafter.NoRecipe", "No recipe present", false),

  //#######################################
  // Inventory Distributor
  //#######################################
  DISTRIBUTOR_GUI("Machines.InventoryDistributor.Directions", "Direction Operations", false),
  DISTRIBUTOR_PUSH("Machines.InventoryDistributor.Push", "Push", false),
  DISTRIBUTOR_PULL("Machines.InventoryDistributor.Pull", "Pull", false),
  DISTRIBUTOR_LEFT("Machines.InventoryDistributor.LeftClick", "Cycle operation", false),
  DISTRIBUTOR_RIGHT("Machines.InventoryDistributor.RightClick", "Toggle", false),
  DISTRIBUTOR_UP("Machines.InventoryDistributor.Up", "Up", false),
  DISTRIBUTOR_DOWN("Machines.InventoryDistributor.Down", "Down", false),
  DISTRIBUTOR_EAST("Machines.InventoryDistributor.East", "East", false),
  DISTRIBUTOR_WEST("Machines.InventoryDistributor.West", "West", false),
  DISTRIBUTOR_SOUTH("Machines.InventoryDistributor.South", "South", false),
  DISTRIBUTOR_NORTH("Machines.InventoryDistributor.North", "North", false),

  //#######################################
  // Mob Slayer
  //#######################################
  MOB_SLAYER_EDIT_FILTER("Machines.MobSlayer.EditFilter", "Edit Filter", false),
  MOB_SLAYER_MOB_FILTER("Machines.MobSlayer.MobFilter", "Edit Filter", false),

  //#######################################
  // Filter Hopper
  //#######################################
  FILTER_EDIT("Machines.FilterHopper.Edit", "With item on cursor to change", false),
  FILTER_ADD_FILTER("Machines.FilterHopper.Add", "Add Filter", false),
  FILTER_REMOVE_FILTER("Machines.FilterHopper.Remove", "Remove Filter", false),
  FILTER_FULL("Machines.FilterHopper.Full", "This filter is full.", false),
  FILTER_TYPE("Machines.FilterHopper.FilterType", "Filtertype", false),
  FILTER_WHITELIST("Machines.FilterHopper.Whitelist", "Whitelist", false),
  FILTER_BLACKLIST("Machines.FilterHopper.Blacklist", "Blacklist", false),

  //#######################################
  // Breeder Machine
  //#######################################
  BREEDER_KIBBLE("Machines.BreedingMachine.Kibble", "Kibble", false),
  BREEDER_KIBBLE_PER_BREED("Machines.BreedingMachine.KibblePerBreed", "Kibble per breed", false),
  BREEDER_ANIMALS("Machines.BreedingMachine.AnimalsPerCycle", "Animals per cycle", false),

  //#######################################
  // Deep Storage Unit
  //#######################################
  DEEP_STORAGE_UNIT_LEFT("Machines.DeepStorageUnit.LeftClick", "§eLeftClick -> §fStore Units", false),
  DEEP_STORAGE_UNIT_RIGHT("Machines.DeepStorageUnit.RightClick", "§eRightClick -> §fWithdraw Units", false),
  DEEP_STORAGE_UNIT_SYMBOL("Machines.DeepStorageUnit.BarSymbol", "■", false),
  DEEP_STORAGE_UNIT_NO_ENTRY("Machines.DeepStorageUnit.NoEntry", "§cNo Entry §7[Click with item to set]", false),
  DEEP_STORAGE_UNIT_NO_ENTRY_ITEM("Machines.DeepStorageUnit.NoEntryItem", "No Entry", false),
  DEEP_STORAGE_UNIT_NEEDS_EMPTY("Machines.DeepStorageUnit.MustBeEmpty", "The Storage unit must be empty in order to change its type.", false),
  DEEP_STORAGE_UNIT_NOT_ENOUGHT_STORAGE("Machines.DeepStorageUnit.NotEnoughStorage", "There is not enought storage for this many elements.", false),
  DEEP_STORAGE_UNIT_NOT_ENOUGHT_CONTENT("Machines.DeepStorageUnit.NotEnoughContent", "This Deep Storage Unit does not have this many elements stored.", false),
  /**
   * The %_amount_% and %_item_% placeholders come back from get as written, so the caller has to
   * replace them.
   */
  DEEP_STORAGE_UNIT_STORED("Machines.DeepStorageUnit.Stored", "You stored §e%_amount_%x %_item_%§f elements.", false),
  MACHINE_SIGNAL("Machines.All.RedstoneSignal", "Redstone input", false),
  RECIPE_MATRIX("RecipeMatrix", "Edit recipe", false),

  //#######################################
  // Upgrades
  //#######################################
  UPGRADE_SUCCESS("Upgrades.Success", "Your machine was successfully upgraded.", false),
  UPGRADE_FAIL("Upgrades.Fail", "You do not have the required resources for this upgrade.", false),
  UPGRADE_MACHINE_FAIL("Upgrades.MachineFail", "This upgrade is at it's limit.", false),
  UPGRADE_LEVEL_ICON("Upgrades.LevelIcon", "✦", false),
  UPGRADE_EMPTY_ICON("Upgrades.EmptyIcon", "✧", false),

  //#######################################
  // Interface
  //#######################################
  INTERFACE_PAGE("Interface.Page", "Page", false),
  INTERFACE_AMOUNT("Interface.Amount", "Amount", false),
  INTERFACE_RIGHT_CLICK("Interface.RightClick", "Right Click", false),
  INTERFACE_LEFT_CLICK("Interface.LeftClick", "Left Click", false),
  INTERFACE_FILTER("Interface.Filter", "Filter", false),
  INTERFACE_OUTPUT("Interface.Output", "Output", false),
  INTERFACE_INPUT("Interface.Input", "Input", false),
  INTERFACE_SHOW_AREA("Interface.ShowArea", "Show Area", false),
  INTERFACE_INVENTORY("Interface.Inventory", "Inventory", false),
  INTERFACE_BACK("Interface.Back", "Back", false),
  INTERFACE_UPGRADE("Interface.Upgrades", "Upgrades", false),
  INTERFACE_MONEY("Interface.Money", "Money", false),
  INTERFACE_COST("Interface.Costs", "Costs", false),
  INTERFACE_LEVEL("Interface.level", "Lvl", false),
  INTERFACE_EXP("Interface.Exp", "Exp", false),
  INTERFACE_ON("Interface.On", "On", false),
  INTERFACE_OFF("Interface.Off", "Off", false),
  INTERFACE_YES("Interface.Yes", "Yes", false),
  INTERFACE_NO("Interface.No", "No", false),
  INTERFACE_ENABLE("Interface.Enable", "Enable", false),
  INTERFACE_DISABLE("Interface.Disable", "Disable", false);

  //#######################################
  // END
  //#######################################
  private final String configKey;
  /**
   * Written into the file only when the key is missing from it; any value already in the file
   * takes precedence.
   */
  private final String defaultValue;
  /**
   * Decides whether getAsList splits the text on "#" and caches the result, or returns it as a
   * single line.
   */
  private final boolean isArray;

  /**
   * Holds the text first read for each constant. Nothing in this enum clears it, so a value read
   * once stays the same even if checkLanguage later loads a changed file.
   */
  private static final Map<Language, String> readerCache = Maps.newHashMap();
  /**
   * Holds the split and coloured lines for array constants, filled on the first call to getAsList
   * for each.
   */
  private static final Map<Language, List<String>> arrayCache = Maps.newHashMap();
  /**
   * Set only by checkLanguage. Until then it is null, and the first uncached get would throw a
   * NullPointerException.
   */
  private static FileConfiguration language;

  public List<String> getAsList() {
    if (!isArray) {
      // A non-array entry becomes a one-element list with no colour prefix. It is built anew on
      // each call and never cached.
      return Lists.newArrayList(this.get());
    }
    if (arrayCache.containsKey(this)) {
      // Every later call returns this same list instance, so all callers share it.
      return arrayCache.get(this);
    }
    // String.split drops trailing empty pieces, so "a#b#" gives two lines, and text without any
    // "#" gives one line.
    List<String> lines = Lists.newArrayList(this.get().split("#"));
    for (int i = 0; i < lines.size(); i++) {
      // Each line is given the white colour code, because each lore line starts its own
      // formatting.
      lines.set(i, "§f" + lines.get(i));
    }
    arrayCache.put(this, lines);
    return lines;
  }

  public String get() {
    if (readerCache.containsKey(this)) {
      return readerCache.get(this);
    }
    // getString returns null for a path that is absent. That null is cached as well, and because
    // the check uses containsKey, later calls return the null from the cache.
    String line = language.getString(configKey);
    readerCache.put(this, line);
    return line;
  }

  /**
   * Fills in missing keys, persists them, and installs the result as the source for get.
   * FileManager calls this after copying the bundled language.yml when it was missing.
   */
  public static FileConfiguration checkLanguage(File languageFile) {
    FileConfiguration config = YamlConfiguration.loadConfiguration(languageFile);
    // Ensures the file is rewritten only when at least one default was added, so a file that
    // already has every key is not saved again.
    boolean changed = false;
    for (Language lang : Language.values()) {
      // Only keys that are absent receive their defaults; values already present are kept as they
      // are. If a file contains only Prefix, every other constant's default is added and changed
      // becomes true.
      if (!config.isSet(lang.configKey)) {
        changed = true;
        config.set(lang.configKey, lang.defaultValue);
      }
    }
    if (changed) {
      try {
        config.save(languageFile);
        // The file is read back after saving. If the save threw, the configuration with the
        // defaults added above is kept.
        config = YamlConfiguration.loadConfiguration(languageFile);
      } catch (IOException e) {
        // A failed save is only printed, and loading carries on with the configuration held in
        // memory.
        e.printStackTrace();
      }
    }
    // Installed whether or not the save succeeded, so lookups read from whichever configuration
    // was kept above.
    Language.language = config;
    return config;
  }

  private Language(String configKey, String defaultValue, boolean isArray) {
    this.configKey = configKey;
    this.defaultValue = defaultValue;
    this.isArray = isArray;
  }

}
