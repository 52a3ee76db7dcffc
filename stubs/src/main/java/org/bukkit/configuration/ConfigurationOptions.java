// Stand-in for the Bukkit API (org.bukkit.configuration.ConfigurationOptions): path separator and copy-defaults switch.
package org.bukkit.configuration;

public class ConfigurationOptions {
  private final char pathSeparator = '.';
  private boolean copyDefaults = false;

  protected ConfigurationOptions() {
  }

  public char pathSeparator() {
    return pathSeparator;
  }

  public boolean copyDefaults() {
    return copyDefaults;
  }

  public ConfigurationOptions copyDefaults(boolean value) {
    this.copyDefaults = value;
    return this;
  }
}
