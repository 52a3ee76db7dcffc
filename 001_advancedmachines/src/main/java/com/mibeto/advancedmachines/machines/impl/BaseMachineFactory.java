/*
 * Loads a machine type's configuration from a JSON file. If the file does not exist, it builds a
 * default instance through the configuration class's public no-argument constructor and writes it
 * out. Otherwise it parses the file and writes the parsed object back, so the file matches what
 * was loaded. @SneakyThrows rethrows I/O and reflection failures unchecked.
 */
package com.mibeto.advancedmachines.machines.impl;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.IMachineFactory;
import com.mibeto.advancedmachines.utils.json.GsonProvider;
import lombok.SneakyThrows;

import java.io.File;
import java.nio.file.Files;

public abstract class BaseMachineFactory<T extends BaseMachine> implements IMachineFactory<T> {

  /**
   * Null until loadMachineConfiguration runs, so getConfiguration must only be called after
   * loading.
   */
  private IMachineConfiguration<T> machineConfiguration;

  @SneakyThrows
  @Override
  public void loadMachineConfiguration(File configFile) {
    if(!configFile.exists()) {
      this.machineConfiguration = createDefaultConfigurationInstance();
      String json = GsonProvider.toJson(machineConfiguration);
      Files.writeString(configFile.toPath(), json);
      AdvancedMachines.log(logger -> logger.info("Creating new configuration for " + getRegistryKey()));
      return;
    }
    String json = Files.readString(configFile.toPath());
    // getConfigurationType must name a class implementing IMachineConfiguration for T.
    this.machineConfiguration = GsonProvider.fromJson(json, getConfigurationType());
    // Writing the parsed object back puts the file in the same serialised form that is written for
    // a fresh default.
    json = GsonProvider.toJson(machineConfiguration);
    Files.writeString(configFile.toPath(), json);
    AdvancedMachines.log(logger -> logger.info("Loading configuration for " + getRegistryKey()));
  }

  @Override
  public IMachineConfiguration<T> getConfiguration() {
    return machineConfiguration;
  }

  @SneakyThrows
  private IMachineConfiguration<T> createDefaultConfigurationInstance() {
    Class<IMachineConfiguration<T>> type = getConfigurationType();
    // Requires a public no-argument constructor; otherwise getConstructor throws
    // NoSuchMethodException, which is rethrown unchecked.
    return type.getConstructor().newInstance();
  }

  protected abstract void onLoad(AdvancedMachines plugin);
  protected abstract <E extends IMachineConfiguration<T>> Class<E> getConfigurationType();

}
