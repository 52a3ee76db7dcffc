/*
 * Defines the energy core machine as a plain BaseMachine of type ENERGY_CORE, tied to the shared
 * plugin instance from AdvancedMachines.get(). Every hook it overrides does nothing or returns a
 * fixed value. It offers no cable mount, particles, bounding box, holograms, range or energy
 * display, and adds no lore or saved data of its own. EnergyCoreFactory builds it directly from a
 * block state and ID.
 */
package com.mibeto.advancedmachines.machines.impl.energycore;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class EnergyCore extends BaseMachine {

  /**
   * Passes the block state and ID to BaseMachine, together with the core's type and the shared
   * plugin instance.
   */
  public EnergyCore(TileState machineState, UUID machineID) {
    super(machineState, machineID, BaseMachineType.ENERGY_CORE, AdvancedMachines.get());
  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(Player player) {

  }

  @Override
  public boolean canMountEnergyCable() {
    // False here goes with the null location that getEnergyCableMountLocation returns.
    return false;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return null;
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Returns false on every call, so the energy check never passes for a core.
    return false;
  }

  @Override
  protected void workTick() {

  }

  @Override
  protected void displayTick() {

  }

  @Override
  protected void addLorePostBase(List<String> lore) {

  }

  /**
   * Nothing is written beyond what BaseMachine stores, so the container holds no core-specific
   * keys.
   */
  @Override
  protected void saveToPostBase(PersistentDataContainer container) {

  }

  /**
   * Reads nothing of its own, matching saveToPostBase.
   */
  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {

  }

  @Override
  public boolean hasParticles() {
    return false;
  }

  @Override
  public boolean areParticlesVisible() {
    return false;
  }

  @Override
  public void setParticlesVisible(boolean value) {

  }

  @Override
  public boolean hasBoundingBox() {
    return false;
  }

  @Override
  public boolean isBoundingBoxVisible() {
    return false;
  }

  @Override
  public void setBoundingBoxVisible(boolean value) {

  }

  @Override
  public boolean hasStaticHolograms() {
    return false;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return false;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {

  }

  @Override
  public boolean hasDynamicHolograms() {
    return false;
  }

  @Override
  public boolean areDynamicHologramsVisible() {
    return false;
  }

  @Override
  public void setDynamicHologramsVisible(boolean value) {

  }

  @Override
  public boolean hasRange() {
    return false;
  }

  @Override
  public int getRange() {
    // Range is reported as zero, which matches hasRange returning false. increaseRange,
    // decreaseRange and setRange leave it as it is.
    return 0;
  }

  @Override
  public void increaseRange() {

  }

  @Override
  public void decreaseRange() {

  }

  @Override
  public void setRange(int range) {

  }

  @Override
  public void onCleanup() {

  }

  @Override
  public boolean energyDisplayEnabled() {
    return false;
  }
}
