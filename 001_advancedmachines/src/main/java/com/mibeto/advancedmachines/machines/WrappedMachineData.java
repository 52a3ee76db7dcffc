/*
 * Wraps a persistent data container that holds one machine's id, type key, saved state and item
 * info, and moves that state between the container, the machine manager and the registry's
 * factories. The id is read once, in the constructor. invokeLoad builds a machine from the stored
 * type and state and copies the data onto a tile state. invokeSave writes a running machine's
 * state back into this container.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.utils.Namespaces;
import com.mibeto.advancedmachines.utils.pdc.ComplexPersistentDataType;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class WrappedMachineData {

  /**
   * Read once from the container and never updated, so it stays null even after createInitial
   * makes a machine.
   */
  private final UUID machineID;
  private final PersistentDataContainer rootContainer;

  private final MachineManager machineManager;
  private final MachineRegistry registry;
  private final boolean initial;

  public WrappedMachineData(MachineManager machineManager, MachineRegistry registry, PersistentDataContainer root) {
    this.machineManager = machineManager;
    this.registry = registry;
    this.rootContainer = root;
    this.machineID = rootContainer.get(Namespaces.MACHINE_ID_KEY, ComplexPersistentDataType.UUID);
    // Initial means a type key is stored but no id yet. With neither a key nor an id, isInvalid
    // reports true.
    this.initial = this.machineID == null && getMachineRegistryKey() != null;
  }

  public boolean isInvalid() {
    return !initial && machineID == null;
  }

  public boolean isInitial() {
    return initial;
  }

  public IMachine getMachine() {
    return this.machineManager.getMachineOfId(this.machineID);
  }

  /**
   * False when the stored type key has no registered factory.
   */
  public boolean canBePlaced() {
    var factory = this.registry.getFactoryOfKey(getMachineRegistryKey());
    return factory != null && factory.canBePlaced();
  }

  public boolean createInitial(TileState tileState, Player player) {
    // Returns true when the manager hands back a machine. The random UUID is not written into this
    // wrapper's machineID.
    return this.machineManager.createMachine(tileState, getMachineRegistryKey(), UUID.randomUUID(), player) != null;
  }

  public WrappedItemInfo getItemInfo() {
    // Throws NullPointerException when the container has no wrapped-info entry.
    return new WrappedItemInfo(Objects.requireNonNull(rootContainer.get(Namespaces.WRAPPED_INFO, PersistentDataType.TAG_CONTAINER)));
  }

  public String getMachineRegistryKey() {
    return rootContainer.get(Namespaces.MACHINE_TYPE_KEY, PersistentDataType.STRING);
  }

  public void cloneData(PersistentDataContainer container) {
    var dataContainer = rootContainer.get(Namespaces.MACHINE_DATA_KEY, PersistentDataType.TAG_CONTAINER);
    // A missing data or info entry is replaced by a new empty container, so the target always ends
    // up with both entries.
    container.set(Namespaces.MACHINE_DATA_KEY, PersistentDataType.TAG_CONTAINER, Objects.requireNonNullElseGet(dataContainer, () -> container.getAdapterContext().newPersistentDataContainer()));
    var infoContainer = rootContainer.get(Namespaces.WRAPPED_INFO, PersistentDataType.TAG_CONTAINER);
    container.set(Namespaces.WRAPPED_INFO, PersistentDataType.TAG_CONTAINER, Objects.requireNonNullElseGet(infoContainer, () -> container.getAdapterContext().newPersistentDataContainer()));
    container.set(Namespaces.MACHINE_ID_KEY, ComplexPersistentDataType.UUID, this.machineID);
    container.set(Namespaces.MACHINE_TYPE_KEY, PersistentDataType.STRING, getMachineRegistryKey());
  }

  public IMachine invokeSave() {
    // Requires a machine registered under this id in the manager, because the result is used
    // without a null check.
    final var machine = this.machineManager.getMachineOfId(this.machineID);
    // A fresh container is filled and then replaces the stored data entry, so keys the machine no
    // longer writes do not survive a save.
    final var dataContainer = rootContainer.getAdapterContext().newPersistentDataContainer();
    machine.saveTo(dataContainer);
    rootContainer.set(Namespaces.MACHINE_DATA_KEY, PersistentDataType.TAG_CONTAINER, dataContainer);
    rootContainer.set(Namespaces.WRAPPED_INFO, PersistentDataType.TAG_CONTAINER, machine.getCurrentItemInfo().getAsContainer(rootContainer.getAdapterContext()));
    return machine;
  }

  public IMachine invokeLoad(TileState state) {
    String machineType = getMachineRegistryKey();
    var factory = this.registry.getFactoryOfKey(machineType);
    // An unregistered type key yields null and leaves both the container and the tile state
    // untouched.
    if(factory == null) {
      return null;
    }
    // The stored state is loaded before init runs, and only afterwards is everything copied onto
    // the tile state's own container.
    var machine = factory.createConfiguredInstance(state, this.machineID);
    PersistentDataContainer dataContainer = rootContainer.get(Namespaces.MACHINE_DATA_KEY, PersistentDataType.TAG_CONTAINER);
    machine.loadFrom(dataContainer);
    machine.init();
    this.cloneData(state.getPersistentDataContainer());
    return machine;
  }

  public UUID getMachineID() {
    return this.machineID;
  }

}
