/*
 * Pushes or pulls entities through the row of blocks in front of a directional block. The bounding
 * box spans from the adjacent block out to range blocks along the facing. Every activation
 * interval, workTick calls initPush: it shows cloud particles if enabled, then adds the facing
 * direction, reversed when pulling, to the velocity of either living or non-living entities in the
 * box. Each push spends energy. displayTick draws the box edges and creates or removes a name
 * hologram. config is set only through setConfig, and the range steps, hasEnoughEnergy and both
 * tick methods read it, so it must be set before any of them run.
 */
package com.mibeto.advancedmachines.machines.impl.pusher;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;
import com.mibeto.smilecore.util.UtilVect;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class PushPullDuct extends BaseMachine {

  private boolean hologramVisible;
  private boolean particlesVisible;
  private boolean boundingBoxVisible;
  /**
   * A cached region rebuilt by initBoundingBox. setRange stores a new range without rebuilding it,
   * so the box follows only after init or a range step.
   */
  private BoundingBox boundingBox;
  private int range;
  private Hologram hologram;
  private boolean pushLiving;
  private boolean pushing;
  private PushPullDuctConfiguration config;

  public PushPullDuct(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.PUSH_PULL_DUCT, plugin);
    hologramVisible = true;
    particlesVisible = true;
    boundingBoxVisible = false;
    range = 5;
    pushLiving = true;
    pushing = true;
    // The block data must implement Directional, or the cast inside initBoundingBox throws
    // ClassCastException during construction.
    this.initBoundingBox();
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0, -1, 0);
  }

  @Override
  public void increaseRange() {
    // Clamps to the configured maximum; with a maximum of 10, range 9 becomes 10 and range 10
    // stays 10.
    range = Math.min(config.getMaxRange(), range + 1);
    this.initBoundingBox();
  }

  @Override
  public void decreaseRange() {
    // Clamps to the configured minimum; with a minimum of 1, range 1 stays 1.
    range = Math.max(config.getMinRange(), range - 1);
    this.initBoundingBox();
  }

  @Override
  public void setRange(int range) {
    this.range = range;
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // Returns the horizontal centre of the block, 0.8 above its bottom.
    return this.machineState.getLocation().add(0.5, 0.8, 0.5);
  }

  private void initBoundingBox() {
    BlockFace direction = ((Directional) this.machineState.getBlockData()).getFacing();
    Block from = this.machineState.getBlock().getRelative(direction);
    // Example: facing north with range 5, from is 1 block north and to is 5 blocks north.
    // BoundingBox.of on two blocks covers both whole blocks, so the box is 5 blocks long.
    Block to = range == 1 ? from : this.machineState.getBlock().getRelative(direction, this.range);
    this.boundingBox = BoundingBox.of(from, to);
  }

  @Override
  public boolean hasParticles() {
    return true;
  }

  @Override
  public boolean areParticlesVisible() {
    return this.particlesVisible;
  }

  @Override
  public void setParticlesVisible(boolean value) {
    this.particlesVisible = value;
  }

  @Override
  public boolean hasBoundingBox() {
    return true;
  }

  @Override
  public boolean isBoundingBoxVisible() {
    return this.boundingBoxVisible;
  }

  @Override
  public void setBoundingBoxVisible(boolean value) {
    this.boundingBoxVisible = value;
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
    return true;
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // True when at least one entity's push can be paid for; initPush still checks again per
    // entity.
    return this.getCurrentEnergy() >= this.config.getEnergyUsagePerPushedEntity();
  }

  @Override
  public void workTick() {
    // Fires on ticks that are multiples of the interval; an interval of 20 fires at 0, 20, 40. The
    // interval must be positive, because a modulo by zero throws ArithmeticException.
    if(this.ticksAlive % this.config.getActivationIntervalTicks() == 0) {
      this.initPush();
    }
  }

  @Override
  protected void displayTick() {
    if(this.boundingBoxVisible && this.ticksAlive % this.config.getBoundingBoxShowIntervalTicks() == 0) {
      this.showBoundingBox();
    }
    // The hologram is created only once, at the top centre of the block, and is removed and nulled
    // when hidden. Toggling therefore never leaves more than one hologram from this field.
    if(this.hologramVisible) {
      if(this.hologram == null) {
        this.hologram = HologramAPI.createHologram(this.machineState.getLocation().add(0.5, 1, 0.5));
        this.hologram.appendTextLine(Translation.PUSH_PULL_DUCT_NAME.getValue());
      }
    } else {
      if(this.hologram != null) {
        HologramAPI.removeHologram(this.hologram);
        this.hologram = null;
      }
    }
  }

  private void showBoundingBox() {
    World world = this.machineState.getWorld();
    Particle.DustOptions dustOptions = new Particle.DustOptions(Color.WHITE, 0.4f);
    // Places a white dust particle every 0.4 blocks along each edge of the box, with zero spread.
    UtilVect.applyToEdges(world, this.boundingBox, 0.4, loc -> world.spawnParticle(Particle.REDSTONE, loc, 1, 0, 0, 0, dustOptions));
  }

  private void initPush() {
    if(this.particlesVisible) {
      this.showParticles();
    }
    BlockFace face = ((Directional) this.machineState.getBlockData()).getFacing();
    // Pulling reverses the facing, so entities move toward the machine instead of away.
    if(!this.pushing) {
      face = face.getOppositeFace();
    }
    Vector direction = face.getDirection();
    World world = this.machineState.getWorld();
    // Only one class of entity is moved per activation: living ones when pushLiving is set, all
    // others when it is not.
    world.getNearbyEntities(this.boundingBox, entity -> {
      if (this.pushLiving) {
        return entity instanceof LivingEntity;
      } else {
        return !(entity instanceof LivingEntity);
      }
    }).forEach(entity -> {
      // Energy is checked per entity, so the pushes stop once energy runs short. With 25 energy
      // and a cost of 10, two entities are pushed and the rest are skipped.
      if(this.getCurrentEnergy() >= this.config.getEnergyUsagePerPushedEntity()) {
        // Adds a unit vector to the current velocity, so repeated activations build on whatever
        // motion the entity already has.
        entity.setVelocity(entity.getVelocity().add(direction));
        this.applyToEnergy(energy -> energy - this.config.getEnergyUsagePerPushedEntity());
      }
    });
  }

  private void showParticles() {
    BlockFace face = ((Directional) this.machineState.getBlockData()).getFacing();
    if(!this.pushing) {
      face = face.getOppositeFace();
    }
    Vector direction = face.getDirection();
    World world = this.machineState.getWorld();
    Location spawnLoc = this.machineState.getLocation();
    if(!this.pushing) {
      // When pulling, the start point moves out range × 1.1 blocks in front of the machine; range
      // 5 gives 5.5 blocks. The clouds then drift back toward it.
      spawnLoc.add(direction.clone().multiply(-this.range * 1.1));
    }
    // Moves from the block corner to the block centre, then half a block along the flow direction.
    spawnLoc.add(direction.getX() * 0.5 + 0.5, direction.getY() * 0.5 + 0.5, direction.getZ() * 0.5 + 0.5);
    ThreadLocalRandom random = ThreadLocalRandom.current();
    for(int i = 0; i < this.config.getCloudParticleCount(); i++) {
      Location partLoc = spawnLoc.clone();
      partLoc.add(random.nextDouble(-0.5, 0.5), random.nextDouble(-0.5, 0.5), random.nextDouble(-0.5, 0.5));
      // With a count of 0, Bukkit treats the offsets as a direction of motion. Each cloud
      // therefore drifts at 0.06 × range per axis; range 5 gives 0.3.
      world.spawnParticle(Particle.CLOUD, partLoc, 0, direction.getX() * 0.06 * this.range, direction.getY() * 0.06 * this.range, direction.getZ() * 0.06 * this.range);
    }
  }

  @Override
  public void init() {
    this.initBoundingBox();
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
    // Both flags are stored as byte 1 or 0 under minecraft-namespace keys.
    container.set(NamespacedKey.minecraft("pushing"), PersistentDataType.BYTE, (byte) (this.pushing ? 1 : 0));
    container.set(NamespacedKey.minecraft("pushliving"), PersistentDataType.BYTE, (byte) (this.pushLiving ? 1 : 0));
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    // Both keys must be present, because container.get returns null for an absent key and the
    // equals call would then throw.
    this.pushing = container.get(NamespacedKey.minecraft("pushing"), PersistentDataType.BYTE).equals((byte) 1);
    this.pushLiving = container.get(NamespacedKey.minecraft("pushliving"), PersistentDataType.BYTE).equals((byte) 1);
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    // Opens the GUI registered under the PUSH_PULL_DUCT key, with this duct as its context.
    this.guiManager.openContextualGUI(player, BaseMachineType.PUSH_PULL_DUCT.getRegistryKey(), this, PushPullDuct.class);
  }

  @Override
  public void onCleanup() {
    // Removes the hologram only if displayTick created one.
    if(this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
    }
  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  protected void addLorePostBase(List<String> lore) {

  }

  @Override
  public int getRange() {
    return this.range;
  }

  public boolean isPushLiving() {
    return this.pushLiving;
  }

  public void setPushLiving(boolean pushLiving) {
    this.pushLiving = pushLiving;
  }

  public boolean isPushing() {
    return this.pushing;
  }

  public void setPushing(boolean pushing) {
    this.pushing = pushing;
  }

  public PushPullDuctConfiguration getConfig() {
    return this.config;
  }

  public void setConfig(PushPullDuctConfiguration config) {
    this.config = config;
  }
}
