/*
 * A machine of kind ADVANCED_MACHINE_CORE whose every hook does nothing or reports the feature as
 * absent. It has no energy, no cable mount, no particles, no bounding box, no holograms, a range
 * of zero and no saved state beyond what the base class keeps.
 */
package com.mibeto.advancedmachines.machines.impl.advancedmachinecore;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class AdvancedMachineCore extends BaseMachine {

  public AdvancedMachineCore(TileState machineState, UUID machineID) {
    super(machineState, machineID, BaseMachineType.ADVANCED_MACHINE_CORE, AdvancedMachines.get());
  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(Player player) {

  }

  @Override
  public boolean canMountEnergyCable() {
    // No cable can attach, so the null mount location below is never paired with a cable.
    return false;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return null;
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Always reports that there is too little energy, and workTick is empty anyway.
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

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {

  }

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
    // Zero with hasRange false, and the range setters ignore any input.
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
