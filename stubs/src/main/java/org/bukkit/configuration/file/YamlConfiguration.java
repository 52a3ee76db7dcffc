// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): a configuration in YAML (via snakeyaml).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
  @Override
  public String saveToString() {
    DumperOptions dumperOptions = new DumperOptions();
    dumperOptions.setIndent(options().indent());
    dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    // Unlike Bukkit's representer, plain snakeyaml here neither calls serialize() on
    // ConfigurationSerializable values nor writes their "==" type key.
    String dump = new Yaml(dumperOptions).dump(toMap(this));
    if (dump.equals("{}\n")) {
      dump = "";
    }
    return buildHeader() + dump;
  }

  private static Map<String, Object> toMap(ConfigurationSection section) {
    Map<String, Object> result = new LinkedHashMap<>();
    for (Map.Entry<String, Object> entry : section.getValues(false).entrySet()) {
      Object value = entry.getValue();
      result.put(entry.getKey(), value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
    }
    return result;
  }

  private String buildHeader() {
    String header = options().header();
    if (header == null || header.isEmpty()) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (String line : header.split("\r?\n", -1)) {
      builder.append("# ").append(line).append('\n');
    }
    return builder.append('\n').toString();
  }

  @Override
  public void loadFromString(String contents) throws InvalidConfigurationException {
    Object input;
    try {
      // Bukkit's loader turns maps with a "==" key back into ConfigurationSerializable objects;
      // SafeConstructor here leaves them as plain maps, which become sections.
      input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
    } catch (YAMLException e) {
      throw new InvalidConfigurationException(e);
    }
    if (input != null && !(input instanceof Map)) {
      throw new InvalidConfigurationException("the YAML does not hold keys and values at its top");
    }
    map.clear();
    String header = parseHeader(contents);
    if (!header.isEmpty()) {
      options().header(header);
    }
    if (input != null) {
      convertMapsToSections((Map<?, ?>) input, this);
    }
  }

  private static String parseHeader(String contents) {
    StringBuilder header = new StringBuilder();
    for (String line : contents.split("\r?\n")) {
      if (!line.startsWith("#")) {
        break;
      }
      if (header.length() > 0) {
        header.append('\n');
      }
      header.append(line.startsWith("# ") ? line.substring(2) : line.substring(1));
    }
    return header.toString();
  }

  private static void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
    for (Map.Entry<?, ?> entry : input.entrySet()) {
      String key = entry.getKey().toString();
      Object value = entry.getValue();
      if (value instanceof Map) {
        convertMapsToSections((Map<?, ?>) value, section.createSection(key));
      } else {
        section.set(key, value);
      }
    }
  }

  @Override
  public YamlConfigurationOptions options() {
    if (options == null) {
      options = new YamlConfigurationOptions();
    }
    return (YamlConfigurationOptions) options;
  }

  /** Loads the file; a missing or unreadable file gives an empty configuration. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(file);
    } catch (FileNotFoundException ignored) {
      // a missing file is an empty configuration
    } catch (IOException | InvalidConfigurationException ex) {
      Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Reading " + file + " failed", ex);
    }
    return config;
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    YamlConfiguration config = new YamlConfiguration();
    try {
      config.load(reader);
    } catch (IOException | InvalidConfigurationException ex) {
      Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Reading YAML failed", ex);
    }
    return config;
  }
}
