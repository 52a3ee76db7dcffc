// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration): a configuration saved to and loaded from text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {
  public FileConfiguration() {
  }

  public FileConfiguration(Configuration defaults) {
    super(defaults);
  }

  public void save(File file) throws IOException {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
  }

  public void save(String file) throws IOException {
    save(new File(file));
  }

  public abstract String saveToString();

  public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
      load(reader);
    }
  }

  /**
   * Bukkit closes the reader once it has read it; this stub leaves it open, and only load(File)
   * closes the reader it opens itself.
   */
  public void load(Reader reader) throws IOException, InvalidConfigurationException {
    StringBuilder builder = new StringBuilder();
    char[] buffer = new char[4096];
    int n;
    while ((n = reader.read(buffer)) != -1) {
      builder.append(buffer, 0, n);
    }
    loadFromString(builder.toString());
  }

  public void load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException {
    load(new File(file));
  }

  public abstract void loadFromString(String contents) throws InvalidConfigurationException;

  @Override
  public FileConfigurationOptions options() {
    if (options == null) {
      options = new FileConfigurationOptions();
    }
    return (FileConfigurationOptions) options;
  }
}
