/*
 * Models a battery block that holds energy and does no work of its own. It always reports enough
 * energy, its work and display ticks are empty, and every optional feature (particles, bounding
 * box, holograms, range) reports absent, with setters that ignore their input. As a multi-block
 * machine it places an energy-cell head on the block above itself. Its energy display is shown
 * regardless, and cables may always be attached. Its settings open the battery GUI registered
 * under the battery key.
 */
package com.mibeto.advancedmachines.machines.impl.battery;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.machines.multiblock.MultiBlockMachine;
import com.mibeto.advancedmachines.utils.MachineHeads;
import com.mibeto.advancedmachines.utils.blocks.BlockPos;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class BatteryMachine extends BaseMachine implements MultiBlockMachine {

  public BatteryMachine(final TileState machineState, final UUID machineID, final AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.BATTERY, plugin);
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0, -1, 0);
  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(final Player player) {
    this.guiManager.openContextualGUI(player, BaseMachineType.BATTERY.getRegistryKey(), this, BatteryMachine.class);
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // Cables attach at the horizontal centre of the machine block, 0.8 of a block above its lower
    // corner.
    return this.machineState.getLocation().add(0.5, 0.8, 0.5);
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Returning true means an energy shortage never applies to the battery.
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
    // Energy is truncated to whole numbers, so 2500.7 stored of 10000.0 reads as 2500/10000 after
    // the translated label.
    int max = (int) this.getMaxEnergy();
    int stored = (int) this.getCurrentEnergy();
    lore.add(ChatColor.GRAY + Translation.BATTERY_ENERGY_STORED.getValue() + ChatColor.WHITE  + stored + "/" + max);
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
  public void setParticlesVisible(final boolean value) {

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

  }

  @Override
  public void decreaseRange() {

  }

  @Override
  public void setRange(final int range) {

  }

  @Override
  public void onCleanup() {

  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  public Map<BlockPos, Consumer<Block>> getRelativeBuildData() {
    // The single entry turns the block one above the machine into a player head with the
    // energy-cell texture. Map.of makes the result unmodifiable.
    return Map.of(
        new BlockPos(0, 1, 0), block -> {
          block.setType(Material.PLAYER_HEAD);
          // The state is read after setType so that it is a skull state; read before the type
          // change, the cast would fail.
          Skull skull = (Skull) block.getState();
          MachineHeads.ENERGY_CELL.applyOn(skull);
        }
    );
  }

  @Override
  public IMachine getMachine() {
    // The battery is both the multi-block and the machine it belongs to, so it returns itself.
    return this;
  }

}
