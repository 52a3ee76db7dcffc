/*
 * Runs a block machine that, on a fixed tick interval, places the configured material in the block
 * its front faces if that block is air, paying an energy cost for each block placed. Timing, cost
 * and material all come from the configuration injected through setConfig, so the tick methods
 * need it set first. workTick and displayTick share the ticksAlive counter: workTick resets it at
 * each activation, and displayTick uses it to pace hologram refreshes. The hologram shows the
 * translated machine name one word per line above the block.
 */
package com.mibeto.advancedmachines.machines.impl.cobblegen;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;

import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class CobblestoneGenerator extends BaseMachine {

  private boolean hologramVisible = true;
  private Hologram hologram;
  private CobblestoneGeneratorConfiguration config;

  public CobblestoneGenerator(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.COBBLE_GENERATOR, plugin);
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    // Facing up keeps the base offset. Any other facing, or block data that is not Directional,
    // moves the display one block down.
    if(this.machineState.getBlockData() instanceof Directional dir && dir.getFacing() == BlockFace.UP) {
      return super.getEnergyDisplayOffset();
    }
    return new Vector(0, -1, 0);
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
    return true;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return this.hologramVisible;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {
    this.hologramVisible = value;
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
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return this.machineState.getLocation().add(0.5, 0.8, 0.5);
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // With the default configuration this needs at least 25 stored energy, so a full 400-unit
    // store covers 16 placements.
    return this.getCurrentEnergy() >= this.config.getEnergyUsagePerBlockGeneration();
  }

  @Override
  public void workTick() {
    // The counter goes back to zero each time it reaches a multiple of the interval, so each
    // activation needs a full interval. An interval of zero would throw ArithmeticException.
    if(this.ticksAlive % this.config.getActivationIntervalTicks() == 0) {
      this.ticksAlive = 0;
      this.spawnCobble();
    }
  }

  @Override
  protected void displayTick() {
    // Hiding is applied on every display tick instead of waiting for the refresh interval, so
    // switching the hologram off in the menu removes it promptly.
    if(!this.hologramVisible) {
      if(this.hologram != null) {
        HologramAPI.removeHologram(this.hologram);
        this.hologram = null;
      }
    }
    if(this.ticksAlive % this.config.getHologramUpdateIntervalTicks() == 0) {
      this.updateHologram();
    }
  }

  private void updateHologram() {
    if(this.hologramVisible) {
      // The hologram is built only once, and later calls leave its lines untouched.
      if(this.hologram == null) {
        double dy = 1;
        Directional dir = (Directional) this.machineState.getBlockData();
        // When the machine faces up, the generated block sits directly above it, so the hologram
        // goes two blocks up instead of one. The 0.5 offsets centre it on the block.
        if(dir.getFacing() == BlockFace.UP) {
          dy += 1;
        }
        this.hologram = HologramAPI.createHologram(this.machineState.getLocation().add(0.5, dy, 0.5));
        String name = Translation.COBBLE_GENERATOR_NAME.getValue();
        // Each space-separated word becomes its own line. getLastColors takes the colour codes in
        // effect at the end of the name and prefixes them to every line, so later words keep that
        // colour.
        String[] nameSplit = name.split(" ");
        String color = ChatColor.getLastColors(name);
        for(String s : nameSplit) {
          this.hologram.appendTextLine(color + s);
        }
      }
    } else if(this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
      this.hologram = null;
    }
  }

  private void spawnCobble() {
    Directional directional = (Directional) machineState.getBlockData();
    Block placeTarget = machineState.getBlock().getRelative(directional.getFacing());
    // An occupied target is skipped and no energy is spent, so a machine blocked by its last
    // output idles at no cost until that block is removed.
    if(!placeTarget.getType().isAir()) return;
    placeTarget.setType(this.config.getGeneratedMaterial());
    this.applyToEnergy(prev -> prev - this.config.getEnergyUsagePerBlockGeneration());
  }

  @Override
  public void init() {
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    guiManager.openContextualGUI(player, BaseMachineType.COBBLE_GENERATOR.getRegistryKey(), this,
        CobblestoneGenerator.class);
  }

  @Override
  public void onCleanup() {
    HologramAPI.removeHologram(this.hologram);
  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  protected void addLorePostBase(List<String> lore) {
  }

  public CobblestoneGeneratorConfiguration getConfig() {
    return this.config;
  }

  public void setConfig(CobblestoneGeneratorConfiguration config) {
    this.config = config;
  }
}
