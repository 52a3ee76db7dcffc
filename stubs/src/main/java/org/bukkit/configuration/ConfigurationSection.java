// Stand-in for the Bukkit API (org.bukkit.configuration.ConfigurationSection): a tree of values addressed by dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
  Set<String> getKeys(boolean deep);

  Map<String, Object> getValues(boolean deep);

  boolean contains(String path);

  boolean isSet(String path);

  String getCurrentPath();

  String getName();

  Configuration getRoot();

  ConfigurationSection getParent();

  Object get(String path);

  Object get(String path, Object def);

  void set(String path, Object value);

  ConfigurationSection createSection(String path);

  String getString(String path);

  String getString(String path, String def);

  /**
   * Bukkit also declares getInt, getDouble and getLong with a default value; this stub declares
   * only these forms.
   */
  int getInt(String path);

  boolean getBoolean(String path);

  boolean getBoolean(String path, boolean def);

  double getDouble(String path);

  long getLong(String path);

  List<?> getList(String path);

  List<String> getStringList(String path);

  ConfigurationSection getConfigurationSection(String path);

  boolean isConfigurationSection(String path);

  ConfigurationSection getDefaultSection();

  void addDefault(String path, Object value);
}
