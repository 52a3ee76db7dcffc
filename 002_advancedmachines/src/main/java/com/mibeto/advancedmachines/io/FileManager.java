/*
 * Sets up the plugin's data folder as soon as the object is constructed. It creates the main and
 * debug folders when they are absent, copies the bundled config.yml and language.yml only when
 * they are missing, then loads both. The language file is loaded through Language.checkLanguage,
 * which also hands it to Language for lookups.
 */
package com.mibeto.advancedmachines.io;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.IManager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager implements IManager {

  private final File mainFolder;
  private final File configFile;
  private final File languageFile;
  private final File debugFolder;
  private FileConfiguration config;
  private FileConfiguration language;

  public FileManager(AdvancedMachines plugin) {
    this.mainFolder = plugin.getDataFolder();
    this.configFile = new File(mainFolder, "config.yml");
    this.languageFile = new File(mainFolder, "language.yml");
    this.debugFolder = new File(mainFolder + File.separator + "debug");
    // All loading happens in the constructor, so the getters work once the object exists;
    // onStartUp and onShutDown only log.
    this.setupConfigs(plugin);
  }

  private void setupConfigs(AdvancedMachines plugin) {
    if (!mainFolder.exists()) {
      mainFolder.mkdir();
    }
    // A file is copied only if it does not exist, so a file the server owner has edited is kept.
    if (!configFile.exists()) {
      plugin.saveResource("config.yml", false);
    }
    if (!languageFile.exists()) {
      plugin.saveResource("language.yml", false);
    }
    if (!debugFolder.exists()) {
      debugFolder.mkdir();
    }

    this.config = YamlConfiguration.loadConfiguration(configFile);
    this.language = Language.checkLanguage(languageFile);
  }

  @Override
  public void onStartUp(AdvancedMachines plugin) {
    plugin.getLogger().info("Enabling File Manager...");
  }

  @Override
  public void onShutDown(AdvancedMachines plugin) {
    plugin.getLogger().info("Disabling File Manager...");
  }

  public File getDebugFolder() {
    return this.debugFolder;
  }

  public FileConfiguration getConfig() {
    return this.config;
  }

  public FileConfiguration getLanguage() {
    return this.language;
  }

}
