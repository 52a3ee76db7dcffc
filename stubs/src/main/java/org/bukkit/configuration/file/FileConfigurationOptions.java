// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfigurationOptions): options of a file configuration (header).
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfigurationOptions;

public class FileConfigurationOptions extends MemoryConfigurationOptions {
  /**
   * Bukkit's class also has copyHeader(), which this stub lacks.
   */
  private String header = null;

  protected FileConfigurationOptions() {
  }

  @Override
  public FileConfigurationOptions copyDefaults(boolean value) {
    super.copyDefaults(value);
    return this;
  }

  public String header() {
    return header;
  }

  public FileConfigurationOptions header(String value) {
    this.header = value;
    return this;
  }
}
