/*
 * A machine registered as MACHINE_BLOCK that does no work. Its lifecycle, persistence, tick and
 * lore hooks all have empty bodies. Its capability queries (particles, bounding box, holograms,
 * range, energy cable, energy display) all return false, and the matching setters ignore their
 * arguments. hasEnoughEnergy returns true.
 */
package com.mibeto.advancedmachines.machines.impl.machineblock;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class MachineBlock extends BaseMachine {

  public MachineBlock(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.MACHINE_BLOCK, plugin);
  }

  @Override
  public void tick() {
  }

  @Override
  public void init() {
  }

  @Override
  public void saveTo(PersistentDataContainer container) {
  }

  @Override
  public void loadFrom(PersistentDataContainer container) {
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Returning true means an energy check never holds this machine back; workTick has nothing to
    // run either way.
    return true;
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
    // Range always reads 0, because setRange, increaseRange and decreaseRange store nothing.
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
  public boolean canMountEnergyCable() {
    return false;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // This pairs with canMountEnergyCable returning false. Asking this machine for a mount
    // location throws instead of returning a position.
    throw new UnsupportedOperationException();
  }

  @Override
  public void onCleanup() {

  }

  @Override
  public boolean energyDisplayEnabled() {
    return false;
  }
}
