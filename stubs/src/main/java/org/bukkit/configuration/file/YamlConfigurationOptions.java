// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfigurationOptions): options of a YAML configuration.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
  private final int indent = 2;

  protected YamlConfigurationOptions() {
  }

  @Override
  public YamlConfigurationOptions copyDefaults(boolean value) {
    super.copyDefaults(value);
    return this;
  }

  @Override
  public YamlConfigurationOptions header(String value) {
    super.header(value);
    return this;
  }

  public int indent() {
    return indent;
  }
}
