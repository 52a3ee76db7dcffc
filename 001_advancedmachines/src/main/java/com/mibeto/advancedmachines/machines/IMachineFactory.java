package com.mibeto.advancedmachines.machines;

import java.io.File;
import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public interface IMachineFactory<T extends IMachine> {

  /**
   * Create a new machine instance.
   *
   * @param block the physical block.
   * @param machineID the machine id of the machine.
   * @param owner the player the machine is created for.
   * @return the instance.
   */
  T createInstance(TileState block, UUID machineID, Player owner);

  /**
   * Create a machine instance without a player.
   *
   * @param block the physical block.
   * @param machineID the machine id of the machine.
   * @return the instance.
   */
  T createInstance(TileState block, UUID machineID);

  String getRegistryKey();

  void loadMachineConfiguration(File machineConfigurationFile);

  IMachineConfiguration<T> getConfiguration();

  default boolean canBePlaced() {
    return true;
  }

  /**
   * The instance is created first and then configured, so settings from the configuration override
   * values set in the constructor.
   */
  default T createConfiguredInstance(TileState block, UUID machineID, Player owner) {
    T instance = createInstance(block, machineID, owner);
    this.getConfiguration().accept(instance);
    return instance;
  }

  default T createConfiguredInstance(TileState block, UUID machineID) {
    T instance = createInstance(block, machineID);
    this.getConfiguration().accept(instance);
    return instance;
  }

}
