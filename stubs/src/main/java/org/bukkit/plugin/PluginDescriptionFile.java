// Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): the fields of plugin.yml the server uses.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
  private final String name;
  private final String version;
  private final String main;
  private String description;
  private PluginLoadOrder order = PluginLoadOrder.POSTWORLD;
  private List<String> depend = Collections.emptyList();
  private List<String> softDepend = Collections.emptyList();
  private String apiVersion;

  public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
    Map<?, ?> map;
    try {
      Object loaded = new Yaml().load(stream);
      if (!(loaded instanceof Map)) {
        throw new InvalidDescriptionException("plugin.yml is not a map");
      }
      map = (Map<?, ?>) loaded;
    } catch (RuntimeException e) {
      throw new InvalidDescriptionException(e, "Invalid plugin.yml");
    }
    // This stub does not check the name's characters; Bukkit rejects names with anything but
    // letters, digits, space, underscore, dot and hyphen.
    this.name = required(map, "name");
    this.version = required(map, "version");
    // Bukkit also rejects a main class inside the org.bukkit package; this stub does not.
    this.main = required(map, "main");
    this.description = map.get("description") == null ? null : map.get("description").toString();
    if (map.get("load") != null) {
      // An unknown load value throws IllegalArgumentException here, while Bukkit reports it as
      // InvalidDescriptionException.
      this.order = PluginLoadOrder.valueOf(map.get("load").toString().toUpperCase().replaceAll("\\W", ""));
    }
    this.depend = list(map, "depend");
    this.softDepend = list(map, "softdepend");
    this.apiVersion = map.get("api-version") == null ? null : map.get("api-version").toString();
  }

  public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
    this.name = pluginName.replace(' ', '_');
    this.version = pluginVersion;
    this.main = mainClass;
  }

  private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
    Object value = map.get(key);
    if (value == null) {
      throw new InvalidDescriptionException("plugin.yml lacks " + key);
    }
    return value.toString();
  }

  private static List<String> list(Map<?, ?> map, String key) throws InvalidDescriptionException {
    Object value = map.get(key);
    if (value == null) {
      return Collections.emptyList();
    }
    if (!(value instanceof Iterable)) {
      throw new InvalidDescriptionException("plugin.yml: " + key + " is not a list");
    }
    List<String> result = new ArrayList<>();
    for (Object o : (Iterable<?>) value) {
      result.add(o.toString().replace(' ', '_'));
    }
    return Collections.unmodifiableList(result);
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public String getMain() {
    return main;
  }

  public String getDescription() {
    return description;
  }

  public PluginLoadOrder getLoad() {
    return order;
  }

  public List<String> getDepend() {
    return depend;
  }

  public List<String> getSoftDepend() {
    return softDepend;
  }

  public String getAPIVersion() {
    return apiVersion;
  }

  public String getFullName() {
    return name + " v" + version;
  }
}
