/*
 * Defines the auto crafter machine as a BaseMachine of the fixed AUTO_CRAFTER type. Its only state
 * of its own is a configuration object that is set from outside through setConfig. Every feature
 * query reports the feature as absent: the has and visibility methods return false and getRange
 * returns 0. The matching setters and range changers leave the machine as it is.
 */
package com.mibeto.advancedmachines.machines.impl.autocrafter;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.List;
import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class AutoCrafter extends BaseMachine {

  /**
   * AutoCrafterConfiguration.accept assigns this through setConfig, and getConfig returns null
   * until some caller does so.
   */
  private AutoCrafterConfiguration config;

  public AutoCrafter(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    // The type is fixed here, so callers pass only the tile state, the ID and the plugin.
    super(machineState, machineID, BaseMachineType.AUTO_CRAFTER, plugin);
  }

  @Override
  protected void addLorePostBase(List<String> lore) {

  }

  @Override
  public void tick() {

  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(Player player) {

  }

  @Override
  public void cleanUp() {

  }

  @Override
  protected void saveToPostBase(PersistentDataContainer pdc) {

  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer pdc) {

  }

  @Override
  public boolean hasParticles() {
    // Reports false like the other feature queries, so callers can treat particles as absent for
    // this machine.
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
    // Zero goes with hasRange returning false, and the range setters below never change it.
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

  public AutoCrafterConfiguration getConfig() {
    return this.config;
  }

  public void setConfig(AutoCrafterConfiguration config) {
    this.config = config;
  }
}
