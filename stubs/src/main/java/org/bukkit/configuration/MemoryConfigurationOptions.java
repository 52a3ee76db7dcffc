// Stand-in for the Bukkit API (org.bukkit.configuration.MemoryConfigurationOptions): options of an in-memory configuration.
package org.bukkit.configuration;

public class MemoryConfigurationOptions extends ConfigurationOptions {
  protected MemoryConfigurationOptions() {
  }

  @Override
  public MemoryConfigurationOptions copyDefaults(boolean value) {
    super.copyDefaults(value);
    return this;
  }
}
