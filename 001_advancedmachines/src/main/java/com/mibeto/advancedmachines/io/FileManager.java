/*
 * Reads and writes the plugin's files in its data folder: two YAML settings files through a
 * Jackson YAML mapper, the translation texts through Bukkit's YamlConfiguration, saved recipes as
 * JSON through GsonProvider, and tool data from a resource bundled with the plugin. The
 * constructor only resolves file paths and registers the Gson adapters, so nothing is read until
 * init runs. init creates the folder, then loads translations, settings, the bungee settings and
 * tool data in that order, and finally hands the loaded format information to Message. Both
 * configuration fields stay null until init has set them.
 */
package com.mibeto.advancedmachines.io;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.mibeto.advancedmachines.recipes.RecipeManager;
import com.mibeto.advancedmachines.utils.Message;
import com.mibeto.advancedmachines.utils.items.ToolData;
import com.mibeto.advancedmachines.utils.json.InventoryGsonAdapter;
import com.mibeto.advancedmachines.utils.json.NamespacedKeyGsonAdapter;
import com.mibeto.advancedmachines.utils.json.GsonProvider;
import com.mibeto.smilecore.json.ItemStackSerializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FileManager {

  /**
   * Built on a YAMLFactory, so both settings files are read and written as YAML, not JSON.
   */
  private final ObjectMapper mapper;
  private final File configFile;
  private final File translationFile;
  private final File recipesFile;
  private final File bungeeConfigFile;
  private final JavaPlugin plugin;
  private BaseConfiguration configuration;
  private BungeeCompatabilityConfig bungeeConfiguration;

  public FileManager(JavaPlugin plugin) {
    this.plugin = plugin;
    this.mapper = new ObjectMapper(new YAMLFactory());
    this.configFile = new File(plugin.getDataFolder(), "configuration.yml");
    this.translationFile = new File(plugin.getDataFolder(), "translation.yml");
    this.bungeeConfigFile = new File(plugin.getDataFolder(), "bungeecord-compatability.yml");
    this.recipesFile = new File(plugin.getDataFolder(), "recipes.json");
    // The adapters go into the shared GsonProvider here, so they are in place before this manager
    // loads or saves any recipes with ItemStack, Inventory or NamespacedKey fields.
    this.registerCustomGsonAdapter();
  }

  /**
   * A missing file gives an empty RecipeManager, and nothing is written to disk. If reading or
   * parsing throws, recipeManager is still null and the check below falls back to a new manager.
   * If parsing succeeds but registerAllPostSerialisation throws, the parsed manager was already
   * assigned and is returned anyway.
   */
  public RecipeManager loadOrCreateRecipeManager() {
    if (!recipesFile.exists()) {
      return new RecipeManager();
    }
    RecipeManager recipeManager = null;
    try {

      String json = Files.readString(recipesFile.toPath());
      recipeManager = GsonProvider.fromJson(json, RecipeManager.class);
      recipeManager.registerAllPostSerialisation();

    } catch (Exception exception) {
      exception.printStackTrace();
      plugin.getLogger().severe("Could not load recipe manager. Falling back to default recipes.");
    }
    return (recipeManager == null) ? new RecipeManager() : recipeManager;
  }

  /**
   * Replaces the whole file with the current recipes. An IOException is only printed, so the
   * caller is not told the save failed. The data folder must already exist, which init ensures.
   */
  public void persistRecipeManager(RecipeManager recipeManager) {
    String json = GsonProvider.toJson(recipeManager);
    try {
      Files.writeString(recipesFile.toPath(), json);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void registerCustomGsonAdapter() {
    // Hierarchy registration is used because the runtime objects are implementations or subclasses
    // of ItemStack and Inventory. Inventory also gets a second, exact-type registration with its
    // own adapter instance.
    GsonProvider.registerHierarchyAdapter(ItemStack.class, new ItemStackSerializer());
    GsonProvider.registerHierarchyAdapter(Inventory.class, new InventoryGsonAdapter());
    GsonProvider.register(Inventory.class, new InventoryGsonAdapter());
    GsonProvider.register(NamespacedKey.class, new NamespacedKeyGsonAdapter());
  }

  /**
   * The folder must exist before the saves that follow. Message defaults need the loaded
   * configuration, so they are set last. An IOException fails the start, since nothing runs
   * without the configuration.
   */
  public void init() {
    this.createMainFolderIfNotExist();

    try {
      loadTranslation();
      loadAndMergeConfig();
      this.loadAndMergeBungeeConfig();
      this.loadToolData();
      // configuration is non-null here, because loadAndMergeConfig either assigns it or throws
      // before this line.
      Message.setDefaults(configuration.getFormatInformation());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Reads from inside the plugin jar, not from the data folder. If the resource is absent, nothing
   * is merged. Otherwise its contents are merged into the shared ToolData instance rather than
   * replacing it.
   */
  private void loadToolData() throws IOException {
    try (InputStream inputStream = plugin.getResource("tooldata.json")) {
      if (inputStream == null) return;
      byte[] bytes = inputStream.readAllBytes();
      String json = new String(bytes, StandardCharsets.UTF_8);
      ToolData.getInstance().merge(GsonProvider.fromJson(json, ToolData.class));
    }
  }

  /**
   * Uses copyDefaults with the enum's default texts, so the save below writes every key missing
   * from the user's file back into it. On first run no file exists, and the save writes all
   * defaults. Translation.loadFrom then reads the merged result.
   */
  public void loadTranslation() throws IOException {
    FileConfiguration translationConfig = new YamlConfiguration();
    translationConfig.options().copyDefaults(true);
    translationConfig.setDefaults(Translation.createDefault());
    if (translationFile.exists()) {
      try {
        translationConfig.load(translationFile);
      } catch (InvalidConfigurationException e) {
        // On malformed YAML the error is printed and the file is left as it is for the user to
        // mend; the texts in use stay as they are.
        e.printStackTrace();
        return;
      }
    }
    translationConfig.save(translationFile);
    Translation.loadFrom(translationConfig);
  }

  public void createMainFolderIfNotExist() {
    File folder = plugin.getDataFolder();
    if (!folder.exists()) {
      folder.mkdirs();
    }
  }

  /**
   * Values found in the file overwrite the fields of a fresh default object, and fields the file
   * lacks keep their defaults. The result is written back, so settings added in code appear in the
   * user's file. For example, a file holding only one key ends up with that key plus every other
   * default field. A parse error is an IOException, which propagates, and configuration keeps its
   * previous value.
   */
  public void loadAndMergeConfig() throws IOException {
    if (configFile.exists()) {
      BaseConfiguration defaultConfig = new BaseConfiguration();
      ObjectReader updateReader = mapper.readerForUpdating(defaultConfig);
      BaseConfiguration mergedConfig = updateReader.readValue(configFile);
      configuration = mergedConfig;
      mapper.writerWithDefaultPrettyPrinter().writeValue(configFile, mergedConfig);
    } else {
      BaseConfiguration configuration = new BaseConfiguration();
      // A new file is written with the mapper's plain writer. The update branch above uses the
      // pretty printer.
      mapper.writeValue(configFile, configuration);
      this.configuration = configuration;
    }
  }

  /**
   * Follows the same merge-and-rewrite steps as loadAndMergeConfig, but for the bungee file and
   * field.
   */
  public void loadAndMergeBungeeConfig() throws IOException {
    if (bungeeConfigFile.exists()) {
      BungeeCompatabilityConfig defaultConfig = new BungeeCompatabilityConfig();
      ObjectReader updateReader = mapper.readerForUpdating(defaultConfig);
      BungeeCompatabilityConfig mergedConfig = updateReader.readValue(bungeeConfigFile);
      bungeeConfiguration = mergedConfig;
      mapper.writerWithDefaultPrettyPrinter().writeValue(bungeeConfigFile, mergedConfig);
    } else {
      BungeeCompatabilityConfig configuration = new BungeeCompatabilityConfig();
      mapper.writeValue(bungeeConfigFile, configuration);
      bungeeConfiguration = configuration;
    }
  }


  /**
   * Returns null if init or loadAndMergeConfig has not run yet.
   */
  public BaseConfiguration getConfiguration() {
    return configuration;
  }

  public BungeeCompatabilityConfig getBungeeConfiguration() {
    return bungeeConfiguration;
  }
}
