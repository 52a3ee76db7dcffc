/*
 * Runs a powered turret that shoots arrows at the nearest entity passing its target filter inside
 * a cubic zone around the block, and aims a head-wearing armor stand at that entity.
 * ArrowTurretConfiguration must first hand in its settings through setConfig. init then builds the
 * zone and spawns the stand, and only after that can the work and display ticks run. workTick
 * fires and turns the head on separate tick intervals, both through getNearestEntity. Each shot
 * uses one arrow from ArrowInventory and energyUsagePerShot of energy. Arrows and filter settings
 * are saved as JSON strings in the block's persistent data.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.utils.MachineHeads;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;
import com.mibeto.smilecore.util.UtilVect;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class ArrowTurret extends BaseMachine {

  private final MobTargetFilter filter;
  private final ArrowInventory arrowInventory;

  private boolean boundingBoxVisible;
  private boolean hologramsVisible;
  private int range;

  private BoundingBox boundingBox;

  private Hologram hologram;
  private ArmorStand baseStand;

  private Hologram energySymbolStand;
  private boolean energySymbolOn;
  private ArrowTurretConfiguration config;

  public ArrowTurret(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.ARROW_TURRET, plugin);
    this.filter = new MobTargetFilter();
    this.arrowInventory = new ArrowInventory();
    this.energySymbolOn = false;
    // Starting range. increaseRange and decreaseRange keep it within the configured min and max,
    // but setRange does not.
    this.range = 4;
    this.boundingBoxVisible = false;
    this.hologramsVisible = true;
  }

  /**
   * Slot count times 64, so a 9-slot inventory would hold at most 576 arrows.
   */
  private int getMaxAmmo() {
    return this.arrowInventory.getSize() * Material.ARROW.getMaxStackSize();
  }

  private int getAmmoLeft() {
    return this.arrowInventory.count();
  }

  public void openTargetFilter(Player player) {
    this.filter.openForEdit(player, this.guiManager);
  }

  @Override
  protected void addLorePostBase(List<String> lore) {
    // Shows ammunition as "left/max", for example 74/576.
    lore.add("§7" + Translation.ARROW_TURRET_AMMUNITION.getValue() + ": §f" + this.getAmmoLeft() + "/" + this.getMaxAmmo());
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
    container.set(NamespacedKey.minecraft("arrows"), PersistentDataType.STRING, this.arrowInventory.saveToJson());
    container.set(NamespacedKey.minecraft("target_filter"), PersistentDataType.STRING, this.filter.saveToJson());
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    // The arrow JSON is passed on even when the key is absent, while the filter is loaded only if
    // its key exists.
    this.arrowInventory.loadFromJson(container.get(NamespacedKey.minecraft("arrows"), PersistentDataType.STRING));
    String filterJson = container.get(NamespacedKey.minecraft("target_filter"), PersistentDataType.STRING);
    if (filterJson != null) {
      this.filter.loadFromJson(filterJson);
    }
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
    return this.hologramsVisible;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {
    this.hologramsVisible = value;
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
  public int getRange() {
    return range;
  }

  @Override
  public void increaseRange() {
    // Clamped to the configured maximum, so with a maximum of 6 a range of 6 stays 6. The zone is
    // rebuilt because getNearestEntity and showBoundingBox read the stored box, not the range.
    this.range = Math.min(config.getMaxRange(), this.range + 1);
    initBoundingBox();
  }

  @Override
  public void decreaseRange() {
    this.range = Math.max(config.getMinRange(), this.range - 1);
    initBoundingBox();
  }

  @Override
  public void setRange(int range) {
    this.range = range;
    initBoundingBox();
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return this.machineState.getLocation().add(0.5D, 0.85D, 0.5D);
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // With the default usage of 50, a turret holding 49.9 energy reports that it cannot shoot.
    return this.getCurrentEnergy() >= config.getEnergyUsagePerShot();
  }

  @Override
  public void workTick() {
    // ticksAlive is compared against each interval separately, so with intervals of 60 and 7 a
    // tick such as 420 does both.
    if (this.ticksAlive % config.getActivationIntervalTicks() == 0) {
      this.hunt();
    }
    if (this.ticksAlive % config.getHeadRotationIntervalTicks() == 0) {
      this.headRotation();
    }
  }

  @Override
  protected void displayTick() {
    if (this.ticksAlive % config.getBoundingBoxShowIntervalTicks() == 0) {
      this.showBoundingBox();
    }
    if (this.hologramsVisible) {
      if (this.hologram == null) {
        this.hologram = HologramAPI.createHologram(this.machineState.getLocation().add(0.5D, 1.75D, 0.5D));
        this.hologram.appendTextLine(Translation.ARROW_TURRET_NAME.getValue());
      }
    } else if (this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
      this.hologram = null;
    }
  }

  private void headRotation() {
    this.getNearestEntity().ifPresent(this::rotateTo);
  }

  private void hunt() {
    this.getNearestEntity().ifPresent(this::fireAt);
  }

  /**
   * A level direction (y = 0) gives atan2(h, 0) = π/2 and so a pitch of 0, while straight up gives
   * a pitch of -π/2. The net yaw is -atan2(x, z), so +z gives 0 and +x gives -π/2.
   */
  private EulerAngle directionToEuler(Vector dir) {
    double xzLength = Math.sqrt(dir.getX() * dir.getX() + dir.getZ() * dir.getZ());
    double pitch = Math.atan2(xzLength, dir.getY()) - Math.PI / 2;
    double yaw = -Math.atan2(dir.getX(), dir.getZ()) + Math.PI / 2 - Math.PI / 2;
    return new EulerAngle(pitch, yaw, 0.0D);
  }

  private void rotateTo(LivingEntity entity) {
    Location rayBase = this.machineState.getLocation().add(0.5D, 1.75D, 0.5D);
    Vector direction = entity.getEyeLocation().toVector().subtract(rayBase.toVector());
    // Needs baseStand from init, so this must not run before init.
    this.baseStand.setHeadPose(this.directionToEuler(direction));
  }

  private void fireAt(LivingEntity entity) {
    ItemStack arrowStack = this.arrowInventory.getFirstItem();
    Location rayBase = this.machineState.getLocation().add(0.5D, 1.75D, 0.5D);
    // With no arrows the turret only puffs a cloud and plays the dispenser-fail sound, and uses no
    // energy.
    if (arrowStack == null) {
      World world = this.machineState.getWorld();
      world.spawnParticle(Particle.CLOUD, rayBase, 2, 0.0D, 0.0D, 0.0D, 0.01D);
      world.playSound(rayBase, Sound.BLOCK_DISPENSER_FAIL, 0.8F, 0.8F);
      return;
    }
    Vector direction = entity.getEyeLocation().toVector().subtract(rayBase.toVector());

    double distance = direction.length();
    World world = this.machineState.getWorld();
    // Any block between the muzzle and the target's eyes cancels the shot, and then neither an
    // arrow nor energy is used.
    if (world.rayTraceBlocks(rayBase, direction, distance) != null) {
      return;
    }

    // Lift that makes up for arrow drop and grows with distance: a target 10 blocks away adds 0.1
    // to the y of the unit direction.
    double upHold = distance * 0.01D;

    direction.normalize();
    direction.add(new Vector(0.0D, upHold, 0.0D));
    // Moves the spawn point 0.4 along the aim so the arrow starts outside the turret head.
    rayBase.add(direction.clone().multiply(0.4D));

    world.spawn(rayBase, Arrow.class, arrow -> arrow.setVelocity(direction.clone().multiply(config.getArrowVelocity())));

    // The amount is lowered on the stack that getFirstItem returned, and energy is then reduced by
    // the per-shot cost.
    arrowStack.setAmount(arrowStack.getAmount() - 1);
    this.applyToEnergy(e -> e - config.getEnergyUsagePerShot());

  }

  private void showBoundingBox() {
    if (!this.boundingBoxVisible) {
      return;
    }
    World world = this.machineState.getWorld();
    Particle.DustOptions options = new Particle.DustOptions(Color.WHITE, 0.75f);
    // Spawns white dust at 0.5-block steps along every edge of the zone. displayTick only calls
    // this every boundingBoxShowIntervalTicks.
    UtilVect.applyToEdges(world, this.boundingBox, 0.5D, loc -> world.spawnParticle(Particle.REDSTONE, loc, 1, 0.0D, 0.0D, 0.0D, options));
  }

  private Optional<LivingEntity> getNearestEntity() {
    Location baseLocation = this.machineState.getLocation().add(0.5D, 1.5D, 0.5D);
    // Leaves out the owner by UUID and all armor stands. The cast needs the filter to pass only
    // living entities. The nearest entity is chosen by squared distance to a point 1.5 above the
    // block centre, which gives the same order as true distance without a square root. An empty
    // result leaves hunt and headRotation with nothing to do.
    return this.machineState.getWorld().getNearbyEntities(this.boundingBox, this.filter.and(e -> !e.getUniqueId().equals(this.ownerID)))
        .stream().filter(entity -> entity.getType() != EntityType.ARMOR_STAND).map(LivingEntity.class::cast)
        .min(Comparator.comparingDouble(entity -> entity.getLocation().distanceSquared(baseLocation)));
  }

  @Override
  public void init() {
    this.initBoundingBox();
    // Removes armor stands within 0.75 of the block centre before spawning a new one. If ownerID
    // is null every stand there is removed; otherwise any stand whose UUID equals ownerID is kept.
    this.machineState.getWorld().getNearbyEntities(this.machineState.getLocation().add(0.5D, 0.5D, 0.5D), 0.75D, 0.75D, 0.75D)
        .stream().filter(ArmorStand.class::isInstance).filter(entity -> {
      UUID id = entity.getUniqueId();
      if (this.ownerID == null) {
        return true;
      }
      return !this.ownerID.equals(id);
    }).forEach(Entity::remove);

    // The stand sits 0.2 below the block, and spawn with a consumer runs prepare before the stand
    // is added to the world.
    this.baseStand = this.machineState.getWorld().spawn(this.machineState.getLocation().add(0.5D, -0.2D, 0.5D), ArmorStand.class, this::prepare);
  }

  private void prepare(ArmorStand armorStand) {
    armorStand.setVisible(false);
    armorStand.setGravity(false);
    armorStand.setInvulnerable(true);
    // As an invisible marker with no gravity, only the helmet shows, and that helmet is the
    // visible turret head.
    armorStand.setMarker(true);
    armorStand.getEquipment().setHelmet(MachineHeads.TURRET_HEAD.getItem());
  }

  private void initBoundingBox() {
    Block base = this.machineState.getBlock();
    // BoundingBox.of with two blocks takes in both blocks whole. Range 4 therefore spans 9 blocks
    // on x and z, and y runs from one block below the base up to the top of the block 4 above it.
    Block lower = base.getRelative(-this.range, -1, -this.range);
    Block upper = base.getRelative(this.range, this.range, this.range);
    this.boundingBox = BoundingBox.of(lower, upper);
  }

  public void openArrowInventory(Player player) {
    this.arrowInventory.openFor(player, this.guiManager);
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    this.guiManager.openContextualGUI(player, this.getType().getRegistryKey(), this, ArrowTurret.class);
  }

  @Override
  public void onCleanup() {
    if (this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
    }
    if (this.energySymbolStand != null) {
      HologramAPI.removeHologram(this.energySymbolStand);
    }
    if (this.baseStand != null) {
      this.baseStand.remove();
    }
  }


  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  public ArrowTurretConfiguration getConfig() {
    return config;
  }

  public void setConfig(ArrowTurretConfiguration config) {
    this.config = config;
  }
}
