// Stand-in for the Bukkit API (org.bukkit.configuration.MemoryConfiguration): a root section kept in memory, with defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
  protected Configuration defaults;
  protected MemoryConfigurationOptions options;

  public MemoryConfiguration() {
  }

  public MemoryConfiguration(Configuration defaults) {
    this.defaults = defaults;
  }

  @Override
  public void addDefault(String path, Object value) {
    if (defaults == null) {
      defaults = new MemoryConfiguration();
    }
    defaults.set(path, value);
  }

  @Override
  public void setDefaults(Configuration defaults) {
    // Null is accepted and clears the defaults; Bukkit rejects null with IllegalArgumentException.
    this.defaults = defaults;
  }

  @Override
  public Configuration getDefaults() {
    return defaults;
  }

  @Override
  public ConfigurationSection getParent() {
    return null;
  }

  @Override
  public MemoryConfigurationOptions options() {
    if (options == null) {
      options = new MemoryConfigurationOptions();
    }
    return options;
  }
}
