/*
 * Runs a fuel-burning generator block. Each work tick either burns one tick of the fuel already
 * loaded, adding energy and now and then smoke and sound, or, when no burn time remains, takes one
 * fuel item from its inventory and turns it into burn ticks. The fuel table, the rates and the
 * effect intervals come from a FurnaceGeneratorConfiguration, which must be set through
 * setConfiguration before the machine ticks or its fuel inventory opens. The counter fuelTicksLeft
 * is the state the tick methods share, and the GUI reads it to show the burn time.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.machines.multiblock.MultiBlockMachine;
import com.mibeto.advancedmachines.utils.blocks.BlockPos;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class FurnaceGenerator extends BaseMachine implements MultiBlockMachine {

  private final FurnaceGeneratorInventory generatorInventory;
  private boolean particlesVisible = true;
  private boolean hologramVisible = true;
  private FurnaceGeneratorConfiguration configuration;
  /**
   * Remaining burn ticks of the fuel item already taken. It counts down by one per burning tick
   * and stops at exactly zero, because fuel loads only when it is not positive.
   */
  private int fuelTicksLeft = 0;

  public FurnaceGenerator(final TileState machineState, final UUID machineID) {
    super(machineState, machineID, BaseMachineType.FURNACE_GENERATOR, AdvancedMachines.get());
    generatorInventory = new FurnaceGeneratorInventory(this);
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0D, 0.25D, 0D);
  }

  /**
   * Points at the top centre of the wall block that getRelativeBuildData places one above the
   * base, so the smoke appears to rise from the wall.
   */
  private Location getParticleEmitLocation() {
    return machineState.getLocation().add(0.5D, 2D, 0.5D);
  }

  @Override
  public Optional<Inventory> getPhysicalInventory() {
    return Optional.of(generatorInventory.getInventory());
  }

  /**
   * Refuses hopper item moves for this machine.
   */
  @Override
  public boolean allowHopperTransfer(final InventoryMoveItemEvent event) {
    return false;
  }

  @Override
  public void init() {
    // nothing
  }

  @Override
  public void openSettingsInterfaceFor(final Player player) {
    guiManager.openContextualGUI(player, BaseMachineType.FURNACE_GENERATOR.getRegistryKey(), this, FurnaceGenerator.class);
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return machineState.getLocation().add(0.5D, 0.8D, 0.5D);
  }

  @Override
  protected boolean hasEnoughEnergy() {
    return true;
  }

  /**
   * Spawns smokeParticleAmount particles, each moved at random by up to 0.25 blocks on every axis.
   * With a count of 0, the offset (0, 0.3, 0) acts as a direction, so each puff drifts upward.
   */
  private void blowSmoke() {
    final World world = machineState.getWorld();
    final Location location = getParticleEmitLocation();
    final ThreadLocalRandom random = ThreadLocalRandom.current();

    for (int i = 0; i < configuration.getSmokeParticleAmount(); i++) {
      final Location particleLocation = location.clone().add(random.nextDouble(-0.25D, 0.25D), random.nextDouble(-0.25D, 0.25D), random.nextDouble(-0.25D, 0.25D));
      world.spawnParticle(Particle.SMOKE_NORMAL, particleLocation, 0, 0D, 0.3D, 0D);
    }
  }

  private void playSound() {
    final World world = machineState.getWorld();
    final Location soundLoc = machineState.getLocation().add(0.5D, 0.5D, 0.5D);
    world.playSound(soundLoc, Sound.BLOCK_FURNACE_FIRE_CRACKLE, 1.55F, 0.75F);
  }

  /**
   * One burning tick: the per-second production is divided by 20, so the default 75 adds 3.75 each
   * tick. The effects use the counter after it is decremented. With emit ticks 8, smoke appears
   * when 8, 16 and so on remain, and sound plays whenever a multiple of 20 remains, including the
   * final tick at zero. The emit interval must be non-zero because it is a modulus divisor.
   * Storage is not checked here, so fuel that has started burns to the end.
   */
  private void burnTick() {
    fuelTicksLeft--;
    applyToEnergy(current -> current + configuration.getEnergyProductionPerSecond() / 20D);
    if (fuelTicksLeft % configuration.getSmokeParticleEmitTicks() == 0) {
      blowSmoke();
    }
    if (fuelTicksLeft % 20 == 0) {
      playSound();
    }
  }

  /**
   * Loads fuel only when storage has room, using a small tolerance so that a nearly full double
   * counts as full. The first item must be a configured fuel, and isFuel is checked first because
   * getFuelTime unboxes the map value. Example: one coal adds 1600 ticks and yields 6000 energy at
   * the default rates. Reducing the stack amount by one consumes the item.
   */
  private void loadNextFuel() {
    if (getMaxEnergy() - getCurrentEnergy() < 0.000001D) {
      return;
    }
    final ItemStack fuel = generatorInventory.getFirstItem();
    if (fuel == null) {
      return;
    }
    if (!configuration.isFuel(fuel.getType())) {
      return;
    }
    fuelTicksLeft += configuration.getFuelTime(fuel.getType());
    fuel.setAmount(fuel.getAmount() - 1);
  }

  /**
   * A tick that loads fuel produces no energy, so there is a one-tick gap between consecutive fuel
   * items.
   */
  @Override
  protected void workTick() {
    if (fuelTicksLeft > 0) {
      burnTick();
    } else {
      loadNextFuel();
    }
  }

  @Override
  protected void displayTick() {
    // nothing
  }

  @Override
  protected void addLorePostBase(final List<String> lore) {
    // nothing
  }

  /**
   * Stores the fuel inventory as JSON under the same key that loadFromPostBase reads, so both
   * sides must keep the same name.
   */
  @Override
  protected void saveToPostBase(final PersistentDataContainer container) {
    container.set(new NamespacedKey(AdvancedMachines.get(), "furnace_inventory"), PersistentDataType.STRING, generatorInventory.saveToJson());
  }

  @Override
  protected void loadFromPostBase(final PersistentDataContainer container) {
    generatorInventory.loadFromJson(container.get(new NamespacedKey(AdvancedMachines.get(), "furnace_inventory"), PersistentDataType.STRING));
  }

  @Override
  public boolean hasParticles() {
    return true;
  }

  @Override
  public boolean areParticlesVisible() {
    return particlesVisible;
  }

  @Override
  public void setParticlesVisible(final boolean value) {
    particlesVisible = value;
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
    // nothing
  }

  @Override
  public boolean hasStaticHolograms() {
    return true;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return hologramVisible;
  }

  @Override
  public void setStaticHologramsVisible(final boolean value) {
    hologramVisible = value;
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
    // nothing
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
    // nothing
  }

  @Override
  public void decreaseRange() {
    // nothing
  }

  @Override
  public void setRange(final int range) {
    // nothing
  }

  @Override
  public void onCleanup() {
    // nothing
  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  public void openInventoryFor(final Player player) {
    generatorInventory.openFor(player, guiManager);
  }

  /**
   * Places a cobblestone wall directly above the generator block as its second multiblock part.
   */
  @Override
  public Map<BlockPos, Consumer<Block>> getRelativeBuildData() {
    return Map.of(new BlockPos(0, 1, 0), block -> block.setType(Material.COBBLESTONE_WALL));
  }

  @Override
  public IMachine getMachine() {
    return this;
  }

  /**
   * Set by FurnaceGeneratorConfiguration.accept. Burning, fuel loading and the inventory's fuel
   * filter all read it.
   */
  public void setConfiguration(final FurnaceGeneratorConfiguration configuration) {
    this.configuration = configuration;
  }

  public FurnaceGeneratorConfiguration getConfiguration() {
    return configuration;
  }

  public int getFuelTicksLeft() {
    return fuelTicksLeft;
  }
}
