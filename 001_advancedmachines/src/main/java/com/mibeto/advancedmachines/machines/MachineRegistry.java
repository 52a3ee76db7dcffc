/*
 * Maps registry keys to the machine factories that MachineManager looks up when creating machines.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.AdvancedMachines;

import java.util.HashMap;
import java.util.Map;

public class MachineRegistry {

  private final Map<String, IMachineFactory<?>> machineFactoryMap;

  public MachineRegistry() {
    this.machineFactoryMap = new HashMap<>();
  }

  /**
   * Registering a second factory under the same key replaces the first.
   */
  public void register(final IMachineFactory<?> factory) {
    AdvancedMachines.log(logger -> logger.info("Registering machine type " + factory.getRegistryKey()));
    this.machineFactoryMap.put(factory.getRegistryKey(), factory);
  }

  public IMachineFactory<?> getFactoryOfKey(final String key) {
    return this.machineFactoryMap.get(key);
  }

  public boolean hasRegisteredType(final String key) {
    return this.machineFactoryMap.containsKey(key);
  }

}
