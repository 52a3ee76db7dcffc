// Stand-in for the Bukkit API (org.bukkit.configuration.MemorySection): a section whose values live in a map; defaults come from the root.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
  protected final Map<String, Object> map = new LinkedHashMap<>();
  private final Configuration root;
  private final ConfigurationSection parent;
  private final String path;
  private final String fullPath;

  /** The root section; only a Configuration may call this. */
  protected MemorySection() {
    this.path = "";
    this.fullPath = "";
    this.parent = null;
    // A subclass that is not a Configuration fails here with ClassCastException, while Bukkit
    // checks first and throws IllegalStateException.
    this.root = (Configuration) this;
  }

  protected MemorySection(ConfigurationSection parent, String path) {
    this.path = path;
    this.parent = parent;
    // A null parent fails here with NullPointerException, where Bukkit rejects it with
    // IllegalArgumentException.
    this.root = parent.getRoot();
    this.fullPath = createPath(parent, path);
  }

  @Override
  public Set<String> getKeys(boolean deep) {
    Set<String> result = new LinkedHashSet<>();
    if (root.options().copyDefaults()) {
      ConfigurationSection defaults = getDefaultSection();
      if (defaults != null) {
        result.addAll(defaults.getKeys(deep));
      }
    }
    mapChildrenKeys(result, this, deep);
    return result;
  }

  @Override
  public Map<String, Object> getValues(boolean deep) {
    Map<String, Object> result = new LinkedHashMap<>();
    if (root.options().copyDefaults()) {
      ConfigurationSection defaults = getDefaultSection();
      if (defaults != null) {
        result.putAll(defaults.getValues(deep));
      }
    }
    mapChildrenValues(result, this, deep);
    return result;
  }

  @Override
  public boolean contains(String path) {
    return get(path) != null;
  }

  @Override
  public boolean isSet(String path) {
    if (root.options().copyDefaults()) {
      return contains(path);
    }
    return get(path, null) != null;
  }

  @Override
  public String getCurrentPath() {
    return fullPath;
  }

  @Override
  public String getName() {
    return path;
  }

  @Override
  public Configuration getRoot() {
    return root;
  }

  @Override
  public ConfigurationSection getParent() {
    return parent;
  }

  @Override
  public void addDefault(String path, Object value) {
    root.addDefault(createPath(this, path), value);
  }

  @Override
  public ConfigurationSection getDefaultSection() {
    Configuration defaults = root.getDefaults();
    if (defaults != null && defaults.isConfigurationSection(getCurrentPath())) {
      return defaults.getConfigurationSection(getCurrentPath());
    }
    return null;
  }

  @Override
  public void set(String path, Object value) {
    // An empty path is not rejected as in Bukkit, which throws IllegalArgumentException; here it
    // stores the value under the empty key.
    char separator = root.options().pathSeparator();
    int separatorIndex = -1;
    int nodeStart;
    ConfigurationSection section = this;
    while ((separatorIndex = path.indexOf(separator, nodeStart = separatorIndex + 1)) != -1) {
      String node = path.substring(nodeStart, separatorIndex);
      ConfigurationSection subSection = section.getConfigurationSection(node);
      if (subSection == null) {
        if (value == null) {
          return;
        }
        section = section.createSection(node);
      } else {
        section = subSection;
      }
    }
    String key = path.substring(nodeStart);
    if (section == this) {
      if (value == null) {
        map.remove(key);
      } else {
        map.put(key, value);
      }
    } else {
      section.set(key, value);
    }
  }

  @Override
  public Object get(String path) {
    return get(path, getDefault(path));
  }

  @Override
  public Object get(String path, Object def) {
    if (path.isEmpty()) {
      return this;
    }
    char separator = root.options().pathSeparator();
    int separatorIndex = -1;
    int nodeStart;
    ConfigurationSection section = this;
    while ((separatorIndex = path.indexOf(separator, nodeStart = separatorIndex + 1)) != -1) {
      section = section.getConfigurationSection(path.substring(nodeStart, separatorIndex));
      if (section == null) {
        return def;
      }
    }
    String key = path.substring(nodeStart);
    if (section == this) {
      Object result = map.get(key);
      return result == null ? def : result;
    }
    return section.get(key, def);
  }

  @Override
  public ConfigurationSection createSection(String path) {
    // An empty path makes a child section under the empty key; Bukkit rejects an empty path with
    // IllegalArgumentException.
    char separator = root.options().pathSeparator();
    int separatorIndex = -1;
    int nodeStart;
    ConfigurationSection section = this;
    while ((separatorIndex = path.indexOf(separator, nodeStart = separatorIndex + 1)) != -1) {
      String node = path.substring(nodeStart, separatorIndex);
      ConfigurationSection subSection = section.getConfigurationSection(node);
      section = subSection == null ? section.createSection(node) : subSection;
    }
    String key = path.substring(nodeStart);
    if (section == this) {
      ConfigurationSection result = new MemorySection(this, key);
      map.put(key, result);
      return result;
    }
    return section.createSection(key);
  }

  @Override
  public String getString(String path) {
    Object def = getDefault(path);
    return getString(path, def != null ? def.toString() : null);
  }

  @Override
  public String getString(String path, String def) {
    Object val = get(path, def);
    return val != null ? val.toString() : def;
  }

  @Override
  public int getInt(String path) {
    return number(path).intValue();
  }

  @Override
  public boolean getBoolean(String path) {
    Object def = getDefault(path);
    return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
  }

  @Override
  public boolean getBoolean(String path, boolean def) {
    Object val = get(path, def);
    return val instanceof Boolean ? (Boolean) val : def;
  }

  @Override
  public double getDouble(String path) {
    return number(path).doubleValue();
  }

  @Override
  public long getLong(String path) {
    return number(path).longValue();
  }

  @Override
  public List<?> getList(String path) {
    Object val = valueOrDefault(path, List.class);
    return val instanceof List ? (List<?>) val : null;
  }

  /** The number at the path, else the default's, else 0. */
  private Number number(String path) {
    Object val = valueOrDefault(path, Number.class);
    return val instanceof Number ? (Number) val : 0;
  }

  /** The value at the path when it is of the type, else the default at the path. */
  private Object valueOrDefault(String path, Class<?> type) {
    Object val = get(path);
    return type.isInstance(val) ? val : getDefault(path);
  }

  @Override
  public List<String> getStringList(String path) {
    List<?> list = getList(path);
    List<String> result = new ArrayList<>();
    if (list == null) {
      return result;
    }
    for (Object object : list) {
      // Any Number is kept, which is wider than Bukkit, which keeps only boxed primitives, so a
      // BigDecimal element becomes a string here but is dropped there.
      if (object instanceof String || object instanceof Number || object instanceof Boolean
          || object instanceof Character) {
        result.add(String.valueOf(object));
      }
    }
    return result;
  }

  @Override
  public ConfigurationSection getConfigurationSection(String path) {
    Object val = get(path, null);
    if (val != null) {
      return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
    }
    val = get(path, getDefault(path));
    return val instanceof ConfigurationSection ? createSection(path) : null;
  }

  @Override
  public boolean isConfigurationSection(String path) {
    return get(path) instanceof ConfigurationSection;
  }

  protected Object getDefault(String path) {
    Configuration defaults = root.getDefaults();
    return defaults == null ? null : defaults.get(createPath(this, path));
  }

  protected void mapChildrenKeys(Set<String> output, ConfigurationSection section, boolean deep) {
    if (section instanceof MemorySection) {
      MemorySection sec = (MemorySection) section;
      for (Map.Entry<String, Object> entry : sec.map.entrySet()) {
        output.add(createPath(section, entry.getKey(), this));
        if (deep && entry.getValue() instanceof ConfigurationSection) {
          mapChildrenKeys(output, (ConfigurationSection) entry.getValue(), deep);
        }
      }
    } else {
      for (String key : section.getKeys(deep)) {
        output.add(createPath(section, key, this));
      }
    }
  }

  protected void mapChildrenValues(Map<String, Object> output, ConfigurationSection section, boolean deep) {
    if (section instanceof MemorySection) {
      MemorySection sec = (MemorySection) section;
      for (Map.Entry<String, Object> entry : sec.map.entrySet()) {
        String childPath = createPath(section, entry.getKey(), this);
        output.remove(childPath);
        output.put(childPath, entry.getValue());
        if (deep && entry.getValue() instanceof ConfigurationSection) {
          mapChildrenValues(output, (ConfigurationSection) entry.getValue(), deep);
        }
      }
    } else {
      for (Map.Entry<String, Object> entry : section.getValues(deep).entrySet()) {
        output.put(createPath(section, entry.getKey(), this), entry.getValue());
      }
    }
  }

  /** The full path of a key in a section, from the root. */
  public static String createPath(ConfigurationSection section, String key) {
    return createPath(section, key, section == null ? null : section.getRoot());
  }

  /** The path of a key in a section, relative to another section. */
  public static String createPath(ConfigurationSection section, String key, ConfigurationSection relativeTo) {
    Configuration root = section.getRoot();
    char separator = root.options().pathSeparator();
    StringBuilder builder = new StringBuilder();
    for (ConfigurationSection parent = section; parent != null && parent != relativeTo; parent = parent.getParent()) {
      if (builder.length() > 0) {
        builder.insert(0, separator);
      }
      builder.insert(0, parent.getName());
    }
    if (key != null && !key.isEmpty()) {
      if (builder.length() > 0) {
        builder.append(separator);
      }
      builder.append(key);
    }
    return builder.toString();
  }
}
