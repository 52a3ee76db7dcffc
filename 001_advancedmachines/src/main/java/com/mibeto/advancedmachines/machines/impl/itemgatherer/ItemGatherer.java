/*
 * Pulls dropped item entities within a cube around the machine into the container block directly
 * beneath it, charging energy for each item moved. workTick runs gathering every activation
 * interval and spawns inward-drifting particles, while displayTick outlines the cube when it is
 * enabled. The cube is rebuilt from range by init and by the range step methods, and the config
 * object is attached by ItemGathererConfiguration.accept. Both must be in place before ticking,
 * because every tick reads the config and gathering reads the cube.
 */
package com.mibeto.advancedmachines.machines.impl.itemgatherer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.smilecore.util.UtilVect;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class ItemGatherer extends BaseMachine {

  private final ThreadLocalRandom random = ThreadLocalRandom.current();

  private boolean particlesEnabled = true;
  /**
   * The radius in blocks on each axis around the machine block; it is persisted and restored by
   * the save and load methods.
   */
  private int range = 4;
  private BoundingBox gatherBox;
  private boolean boundingBoxEnabled = false;
  private ItemGathererConfiguration config;

  public ItemGatherer(final TileState machineState,
                      final UUID machineID,
                      final AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.ITEM_GATHERER, plugin);
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0, -1, 0);
  }

  @Override
  public void increaseRange() {
    // The range moves one step and is clamped, so with the default maxRange of 4 a range of 4
    // stays at 4, but the cube is still rebuilt.
    this.range = Math.min(this.config.getMaxRange(), this.range + 1);
    this.initGatherBox();
  }

  @Override
  public void decreaseRange() {
    this.range = Math.max(this.config.getMinRange(), this.range - 1);
    this.initGatherBox();
  }

  @Override
  public void setRange(final int range) {
    // Only the number is stored here; the gather cube keeps its old size until init or a step
    // method rebuilds it.
    this.range = range;
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return this.machineState.getBlock().getBoundingBox().getCenter().toLocation(this.machineState.getWorld());
  }

  @Override
  public boolean hasParticles() {
    return true;
  }

  @Override
  public boolean areParticlesVisible() {
    return this.particlesEnabled;
  }

  @Override
  public void setParticlesVisible(final boolean value) {
    this.particlesEnabled = value;
  }

  @Override
  public boolean hasBoundingBox() {
    return true;
  }

  @Override
  public boolean isBoundingBoxVisible() {
    return this.boundingBoxEnabled;
  }

  @Override
  public void setBoundingBoxVisible(final boolean value) {
    this.boundingBoxEnabled = value;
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
    return true;
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // The check requires enough energy for a full 64-item stack; with the default 3.75 per item,
    // that is 240.
    return this.getCurrentEnergy() >= this.config.getEnergyUsagePerItem() * 64;
  }

  @Override
  public void workTick() {

    // With the default interval of 100, gathering runs once every 100 ticks alive.
    if (this.ticksAlive % this.config.getActivationIntervalTicks() == 0) {
      this.applyGathering();
    }

    if (this.particlesEnabled && this.ticksAlive % this.config.getParticleSpawnIntervalTicks() == 0) {
      for (int i = 0; i < this.config.getParticlesPerSpawn(); i++) {
        this.spawnParticle();
      }
    }
  }

  @Override
  protected void displayTick() {
    if (this.ticksAlive % this.config.getBoundingBoxUpdateIntervalTicks() == 0 && this.boundingBoxEnabled) {
      this.showBoundingBox();
    }
  }

  private void showBoundingBox() {
    final World world = this.machineState.getWorld();
    final Particle.DustOptions options = new Particle.DustOptions(Color.LIME, 0.6F);
    UtilVect.applyToEdges(world, this.gatherBox, 0.5, location -> {
      world.spawnParticle(Particle.REDSTONE, location, 1, 0, 0, 0, options);
    });
  }

  private void spawnParticle() {
    final Location base = this.machineState.getLocation().add(0.5, 0.5, 0.5);
    // Each axis gets a random offset in (-range-1, range+1), so particles start up to one block
    // beyond the gather cube.
    final Location offset = base.clone().add(
        this.random.nextDouble(-this.range - 1, this.range + 1),
        this.random.nextDouble(-this.range - 1, this.range + 1),
        this.random.nextDouble(-this.range - 1, this.range + 1)
    );
    // The particle count is 0, so the three offsets act as a direction: 7.5% of the vector back to
    // the machine centre, which makes the particle drift inward.
    final Vector dir = base.toVector().subtract(offset.toVector()).multiply(0.075);
    final World world = base.getWorld();
    world.spawnParticle(Particle.END_ROD, offset, 0, dir.getX(), dir.getY(), dir.getZ());
  }

  private void applyGathering() {
    this.getHolderBelow().ifPresent(holder -> {
      final Inventory inventory = holder.getInventory();
      // Because the holder lies directly below the machine, this point is the machine block's
      // centre, and leftovers are dropped half a block above it.
      final Location gatherLocation = holder.getBlock().getLocation().add(0.5, 1.5, 0.5);
      final Location dropLoc = gatherLocation.clone().add(0, 0.5, 0);
      final World world = dropLoc.getWorld();
      assert world != null;

      world.getNearbyEntities(this.gatherBox, entity -> entity instanceof Item).forEach(item -> {
        if (item.isDead()) {
          return;
        }
        final ItemStack itemStack = ((Item) item).getItemStack();
        // Energy is charged per whole stack; e.g. 10 items at 3.75 cost 37.5. A stack that cannot
        // be paid for is left on the ground for a later activation.
        final double energyNeeded = itemStack.getAmount() * this.config.getEnergyUsagePerItem();
        if (this.getCurrentEnergy() >= energyNeeded) {
          // addItem returns whatever did not fit, and that remainder is dropped back into the
          // world, so the entity is removed without losing items.
          inventory.addItem(itemStack).values().forEach(leftover -> world.dropItemNaturally(dropLoc, leftover));
          item.remove();
          this.applyToEnergy(energy -> energy - energyNeeded);
        }
      });
    });
  }

  private Optional<BlockInventoryHolder> getHolderBelow() {
    // Only the block directly below is considered; any block state that is a BlockInventoryHolder
    // qualifies.
    final BlockState stateBelow = this.machineState.getBlock().getRelative(BlockFace.DOWN).getState();
    BlockInventoryHolder holder = null;
    if (stateBelow instanceof BlockInventoryHolder) {
      holder = (BlockInventoryHolder) stateBelow;
    }
    return Optional.ofNullable(holder);
  }

  private void initGatherBox() {
    final Block upperCorner = this.machineState.getBlock().getRelative(this.range, this.range, this.range);
    final Block lowerCorner = this.machineState.getBlock().getRelative(-this.range, -this.range, -this.range);
    // BoundingBox.of with two blocks covers both corner blocks fully, so a range of 4 gives a cube
    // 9 blocks on each side, centred on the machine.
    this.gatherBox = BoundingBox.of(lowerCorner, upperCorner);
  }

  @Override
  public void init() {
    this.initGatherBox();
  }

  @Override
  protected void saveToPostBase(final PersistentDataContainer container) {
    container.set(NamespacedKey.minecraft("range"), PersistentDataType.INTEGER, this.range);
  }

  @Override
  protected void loadFromPostBase(final PersistentDataContainer container) {
    // Reads back the value stored under the same key by saveToPostBase.
    this.range = container.get(NamespacedKey.minecraft("range"), PersistentDataType.INTEGER);
  }

  @Override
  protected void addLorePostBase(final List<String> lore) {

  }

  @Override
  public void openSettingsInterfaceFor(final Player player) {
    this.guiManager.openContextualGUI(player, BaseMachineType.ITEM_GATHERER.getRegistryKey(), this, ItemGatherer.class);
  }

  @Override
  public void onCleanup() {

  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  public int getRange() {
    return this.range;
  }

  public ItemGathererConfiguration getConfig() {
    return this.config;
  }

  public void setConfig(final ItemGathererConfiguration config) {
    this.config = config;
  }
}
