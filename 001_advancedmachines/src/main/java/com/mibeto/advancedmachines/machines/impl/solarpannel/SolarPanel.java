/*
 * Models a solar generator block that only adds energy and never spends it.
 * SolarPanelConfiguration.accept pushes storage and transfer limits into the panel and hands
 * itself over through setConfiguration. On each tick workTick reads its light minimum and output
 * rate from that configuration. The panel accepts an energy cable and enables the energy display,
 * while particles, bounding box, holograms and range are switched off, with setters that do
 * nothing.
 */
package com.mibeto.advancedmachines.machines.impl.solarpannel;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class SolarPanel extends BaseMachine {

  public SolarPanel(final TileState machineState, final UUID machineID) {
    super(machineState, machineID, BaseMachineType.SOLAR_PANEL, AdvancedMachines.get());
  }

  /**
   * Set only through setConfiguration, and workTick dereferences it, so it must be assigned before
   * the first work tick runs.
   */
  private SolarPanelConfiguration configuration;

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0.0, -1.1, 0.0);
  }

  @Override
  public void init() {
    // no elements to init
  }

  @Override
  public void openSettingsInterfaceFor(final Player player) {
    // The SOLAR_PANEL registry key is the same key SolarPanelGUIFactory returns from getGUIKey, so
    // this lookup finds the factory that builds a SolarPanelGUI.
    guiManager.openContextualGUI(player, BaseMachineType.SOLAR_PANEL.getRegistryKey(), this, SolarPanel.class);
  }


  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // Centre of the block horizontally, one eighth of a block above its base.
    return machineState.getLocation().add(0.5, 0.125, 0.5);
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Reports enough energy whatever is stored, since workTick only adds energy and has nothing to
    // spend.
    return true;
  }

  @Override
  protected void workTick() {

    // Sky light reaching the block is checked first; with the default minimum of 15, only the top
    // sky light value of 15 passes.
    final byte skyLight = machineState.getLocation().getBlock().getLightFromSky();
    if (skyLight < this.configuration.getMinSkyLightLevelToWork()) {
      return;
    }

    // The tile state's overall light level must also reach the same minimum, and failing either
    // check ends the tick with nothing added.
    final byte lightLevel = machineState.getLightLevel();
    if (lightLevel < this.configuration.getMinSkyLightLevelToWork()) {
      return;
    }

    // Output per second is spread evenly over 20 ticks, so the default 20.0 per second gives 20.0
    // / 20 = 1.0 per tick.
    final double energy = this.configuration.getMaxEnergyPerSecond() / 20.0; // every tick
    // The increase is passed as a function of the current stored amount rather than as a fixed new
    // value.
    this.applyToEnergy(current -> current + energy);
  }

  @Override
  protected void displayTick() {
    // nothing to do here
  }

  @Override
  protected void addLorePostBase(final List<String> lore) {
    // we don't alter the lore
  }

  @Override
  protected void saveToPostBase(final PersistentDataContainer pdc) {
    // no additional data is needed
  }

  @Override
  protected void loadFromPostBase(final PersistentDataContainer pdc) {
    // no additional data to load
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
  public void setParticlesVisible(final boolean value) {
    // no particles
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
  public void setBoundingBoxVisible(final boolean value) {
    // no bounding box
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
  public void setStaticHologramsVisible(final boolean value) {
    // no holograms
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
  public void setDynamicHologramsVisible(final boolean value) {
    // no holograms
  }

  @Override
  public boolean hasRange() {
    return false;
  }

  @Override
  public int getRange() {
    return 0;
  }

  @Override
  public void increaseRange() {
    // no range
  }

  @Override
  public void decreaseRange() {
    // no range
  }

  @Override
  public void setRange(final int range) {
    // no range
  }

  @Override
  public void onCleanup() {
    // nothing to clean up
  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  /**
   * Called from SolarPanelConfiguration.accept, and the limits it carries take effect on the next
   * work tick.
   */
  public void setConfiguration(final SolarPanelConfiguration configuration) {
    this.configuration = configuration;
  }
}
