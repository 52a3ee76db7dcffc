/*
 * Runs a farming machine block that, on each activation, walks a one-block-tall box beside, under
 * or over itself and acts on each block by its material: it plants seeds from its seed inventory
 * into air above matching soil, and harvests ripe crops, melons, pumpkins and the upper part of
 * sugar cane and cactus, using the first hoe as the tool and charging energy per action. workTick
 * drives farming and pulls seeds from the attached physical inventory. displayTick refreshes a
 * progress-bar hologram and the box outline, and both ticks share the ticksAlive counter. init
 * must build the box, and config must be set, before either tick runs.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.utils.TextUtils;
import com.mibeto.advancedmachines.utils.items.UtilItem;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;
import com.mibeto.smilecore.util.UtilVect;

import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class AutoFarmer extends BaseMachine {

  /**
   * Dispatch table from block material to its handler; checkBlock ignores any material not listed.
   * Wheat, potatoes, carrots and beetroots go to the age check, sugar cane and cactus to the
   * stacked-block check, melon and pumpkin are broken outright, and both air types are planting
   * spots.
   */
  private static final EnumMap<Material, BiConsumer<Block, AutoFarmer>> CROP_HANDLER_MAP = new EnumMap<>(Material.class) {
    {
      put(Material.AIR, AutoFarmer::handleAir);
      put(Material.CAVE_AIR, AutoFarmer::handleAir);
      put(Material.WHEAT, AutoFarmer::handleAgeable);
      put(Material.POTATOES, AutoFarmer::handleAgeable);
      put(Material.CARROTS, AutoFarmer::handleAgeable);
      put(Material.BEETROOTS, AutoFarmer::handleAgeable);
      put(Material.SUGAR_CANE, AutoFarmer::handleGrowable);
      put(Material.CACTUS, AutoFarmer::handleGrowable);
      put(Material.MELON, AutoFarmer::handleBlock);
      put(Material.PUMPKIN, AutoFarmer::handleBlock);
    }
  };

  /**
   * Supplies the tool passed to breakNaturally; its first item is used and damaged on every
   * harvest.
   */
  private final HoeInventory hoeInventory;
  /**
   * Seeds consumed by handleAir; it is filled from the attached physical inventory and saved as
   * JSON together with the hoes.
   */
  private final SeedInventory seedInventory;

  /**
   * Visibility toggles read by displayTick; the hologram is created and removed lazily to follow
   * hologramEnabled.
   */
  private boolean particlesEnabled = true;
  private boolean hologramEnabled = true;
  private boolean boundingBoxEnabled = false;
  /**
   * Null until init or a range change calls initBoundingBox; applyFarming and showBoundingBox need
   * it set.
   */
  private BoundingBox boundingBox;
  /**
   * Half-width of the farmed square, so a range of 4 gives a 9 by 9 area. increaseRange and
   * decreaseRange clamp it to the configured bounds, but setRange does not.
   */
  private int range = 4;
  private Hologram hologram;

  @Getter
  @Setter
  private AutoFarmerConfiguration config;

  public AutoFarmer(final TileState machineState, final UUID machineID, final AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.AUTO_FARMER, plugin);
    this.seedInventory = new SeedInventory();
    this.hoeInventory = new HoeInventory();
  }

  /**
   * Rebuilds the box from the facing and the range. Facing down, the square sits one layer below
   * the machine and is centred on it; for any other non-horizontal facing, such as up, it sits one
   * layer above. Facing sideways, its centre is pushed range + 1 blocks out so its near edge
   * touches the machine: range 4 facing east gives the offset (5, 0, 0) and corners at x 9 and x
   * 1, z 4 and z -4, on the machine's own layer.
   */
  private void initBoundingBox() {
    BlockFace face = ((Directional) machineState.getBlockData()).getFacing();
    Block lowerCorner;
    Block upperCorner;
    if (face == BlockFace.DOWN) {
      lowerCorner = machineState.getBlock().getRelative(-range, -1, -range);
      upperCorner = machineState.getBlock().getRelative(range, -1, range);
    } else if (face == BlockFace.EAST || face == BlockFace.WEST || face == BlockFace.NORTH || face == BlockFace.SOUTH) {
      Vector dir = face.getDirection();
      dir.multiply(range + 1);
      lowerCorner = machineState.getBlock().getRelative((int) dir.getX() + range, 0, (int) dir.getZ() + range);
      upperCorner = machineState.getBlock().getRelative((int) dir.getX() - range, 0, (int) dir.getZ() - range);
    } else {
      lowerCorner = machineState.getBlock().getRelative(-range, 1, -range);
      upperCorner = machineState.getBlock().getRelative(range, 1, range);
    }

    boundingBox = BoundingBox.of(lowerCorner, upperCorner);
  }

  @Override
  public boolean hasParticles() {
    return true;
  }

  @Override
  public boolean areParticlesVisible() {
    return particlesEnabled;
  }

  @Override
  public void setParticlesVisible(boolean value) {
    this.particlesEnabled = value;
  }

  @Override
  public boolean hasBoundingBox() {
    return true;
  }

  @Override
  public boolean isBoundingBoxVisible() {
    return boundingBoxEnabled;
  }

  @Override
  public void setBoundingBoxVisible(boolean value) {
    this.boundingBoxEnabled = value;
  }

  @Override
  public boolean hasStaticHolograms() {
    return true;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return hologramEnabled;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {
    this.hologramEnabled = value;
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
    // not applicable
  }

  @Override
  public boolean hasRange() {
    return true;
  }

  @Override
  public int getRange() {
    return this.range;
  }

  /**
   * Each step rebuilds the box, so farming and the outline use the new size at once.
   */
  @Override
  public void increaseRange() {
    this.range = Math.min(this.config.getMaxRange(), this.range + 1);
    this.initBoundingBox();
  }

  @Override
  public void decreaseRange() {
    this.range = Math.max(this.config.getMinRange(), this.range - 1);
    this.initBoundingBox();
  }

  /**
   * Takes the value unclamped, unlike the step methods, and rebuilds the box.
   */
  @Override
  public void setRange(int range) {
    this.range = range;
    this.initBoundingBox();
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return this.machineState.getLocation().add(0.5, 0.8, 0.5);
  }

  /**
   * Measures ticks since the last activation: with an interval of 300 and ticksAlive at 150, it
   * passes max 300 and current 150, the midpoint of the cycle, along with the configured size and
   * icon.
   */
  private String getProgressBar() {
    int max = this.config.getActivationIntervalTicks();
    int current = this.ticksAlive % max;
    int size = this.config.getProgressBarSize();
    String icon = this.config.getProgressBar();
    return TextUtils.progressBar(max, current, size, icon);
  }

  /**
   * The energy readout sits 0.75 lower unless the machine faces up, mirroring the hologram, which
   * is raised by 0.75 in that case.
   */
  @Override
  protected Vector getEnergyDisplayOffset() {
    if (this.machineState.getBlockData() instanceof Directional directional) {
      if (directional.getFacing() == BlockFace.UP) {
        return new Vector(0, 0, 0);
      }
    }

    return new Vector(0, -0.75, 0);
  }

  /**
   * Checks against the harvest cost, which with the defaults is the larger of the two costs (75
   * against 10 for planting).
   */
  @Override
  protected boolean hasEnoughEnergy() {
    return getCurrentEnergy() >= this.config.getEnergyUsagePerCropFarming();
  }

  @Override
  public void workTick() {
    // On an activation tick the counter restarts at 1, so the progress bar starts over and the
    // grab check below sees 1, not the activation tick number.
    if (this.ticksAlive % this.config.getActivationIntervalTicks() == 0) {
      this.ticksAlive = 1;
      applyFarming();
    }

    if (this.ticksAlive % this.config.getPhysicalInventoryGrabTicks() == 0) {
      grabFromPhysicalInventory();
    }
  }

  @Override
  protected void displayTick() {
    if (this.ticksAlive % this.config.getHologramUpdateIntervalTicks() == 0) {
      updateHologram();
    }

    if (this.ticksAlive % this.config.getBoundingBoxShowIntervalTicks() == 0) {
      showBoundingBox();
    }
  }

  /**
   * For each slot holding a seed, moves it into the seed inventory. The slot is cleared if all of
   * it fit; otherwise it gets the first leftover stack. Non-seed slots are left as they are, and
   * nothing happens when there is no container.
   */
  private void grabFromPhysicalInventory() {
    getPhysicalInventory().ifPresent(inv -> {
      for (int index = 0; index < inv.getSize(); index++) {
        ItemStack item = inv.getItem(index);
        if (!SeedInventory.isSeed(item)) {
          continue;
        }
        Collection<ItemStack> leftover = this.seedInventory.addSeed(item);
        if (leftover.isEmpty()) {
          inv.setItem(index, null);
        } else {
          inv.setItem(index, leftover.iterator().next());
        }
      }
    });
  }

  /**
   * Outlines the box in yellow dust by handing 0.5 and a one-particle spawner to
   * UtilVect.applyToEdges; this is skipped while the outline is hidden.
   */
  private void showBoundingBox() {
    if (this.boundingBoxEnabled) {
      World world = machineState.getWorld();
      Particle.DustOptions options = new Particle.DustOptions(Color.YELLOW, 0.75f);
      UtilVect.applyToEdges(world, this.boundingBox, 0.5, location -> world.spawnParticle(Particle.REDSTONE, location, 1, 0, 0, 0, options));
    }
  }

  private void updateHologram() {
    if (this.hologramEnabled) {
      if (this.hologram == null) {
        double yOffset = 1.25;
        if (this.machineState.getBlockData() instanceof Directional directional) {
          if (directional.getFacing() == BlockFace.UP) {
            yOffset += 0.75;
          }
        }
        this.hologram = HologramAPI.createHologram(machineState.getLocation().add(0.5, yOffset, 0.5));
        this.hologram.appendTextLine(Translation.AUTO_FARMER_NAME.getValue());
        this.hologram.appendTextLine(getProgressBar());
      }
      this.hologram.getLineAt(1).setElement(getProgressBar());
    } else if (this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
      this.hologram = null;
    }
  }

  /**
   * Visits every block of the box and dispatches each through CROP_HANDLER_MAP.
   */
  private void applyFarming() {
    UtilVect.forEachBlock(this.boundingBox, machineState.getWorld(), this::checkBlock);
  }

  private void checkBlock(Block block) {
    Material material = block.getType();
    BiConsumer<Block, AutoFarmer> cropHandler = CROP_HANDLER_MAP.get(material);
    if (cropHandler != null) {
      cropHandler.accept(block, this);
    }
  }

  public void openHoeInventory(Player player) {
    this.hoeInventory.openFor(player, this.guiManager);
  }

  public void openSeedInventory(Player player) {
    this.seedInventory.openFor(player, this.guiManager);
  }

  @Override
  public void init() {
    initBoundingBox();
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    this.guiManager.openContextualGUI(player, BaseMachineType.AUTO_FARMER.getRegistryKey(), this, AutoFarmer.class);
  }

  /**
   * Removes the hologram only when one is currently shown.
   */
  @Override
  public void onCleanup() {
    if (this.hologram != null) {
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

  /**
   * Stores both inventories as JSON strings. loadFromPostBase reads the same two keys, so the key
   * names must match in both methods.
   */
  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
    container.set(NamespacedKey.minecraft("seed_inventory"), PersistentDataType.STRING, this.seedInventory.saveToJson());
    container.set(NamespacedKey.minecraft("hoe_inventory"), PersistentDataType.STRING, this.hoeInventory.saveToJson());
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    this.seedInventory.loadFromJson(container.get(NamespacedKey.minecraft("seed_inventory"), PersistentDataType.STRING));
    this.hoeInventory.loadFromJson(container.get(NamespacedKey.minecraft("hoe_inventory"), PersistentDataType.STRING));
  }

  /**
   * Plants at most one seed per air block. The first non-null seed whose soil predicate accepts
   * the block below sets the block type, loses one item and costs the planting energy. The
   * AtomicBoolean lets the lambda record that planting happened and skip the remaining slots.
   */
  private static void handleAir(Block block, AutoFarmer machine) {
    AtomicBoolean done = new AtomicBoolean(false);
    machine.seedInventory.forEach(item -> {

      if (item == null) {
        return;
      }

      if (done.get()) {
        return;
      }

      Material seedMaterial = item.getType();

      Block below = block.getRelative(BlockFace.DOWN);
      if (!SeedInventory.getSoilPredicate(seedMaterial).test(below)) {
        return;
      }

      block.setType(SeedInventory.getBlockType(seedMaterial));
      item.setAmount(item.getAmount() - 1);
      machine.applyToEnergy(energy -> energy - machine.config.getEnergyUsagePerPerSeedPlanting());
      done.set(true);
    });
  }

  /**
   * Harvests only at maximum age, for example wheat at age 7 of 7; younger crops are left to grow.
   * The first hoe breaks the block for drops and is damaged afterwards, and the harvest cost is
   * taken from energy.
   */
  private static void handleAgeable(Block block, AutoFarmer machine) {
    Ageable ageable = (Ageable) block.getBlockData();

    if (ageable.getAge() != ageable.getMaximumAge()) {
      return;
    }

    Location effectLocation = block.getLocation().add(0.5, 0.5, 0.5);
    block.getWorld().playSound(effectLocation, ageable.getSoundGroup().getBreakSound(), 0.8f, 0.8f);
    block.getWorld().spawnParticle(Particle.CRIT, effectLocation, 4, 0.5, 0.5, 0.5, 0.05);
    ItemStack tool = machine.hoeInventory.getFirstItem();
    block.breakNaturally(tool);
    UtilItem.damage(tool);
    machine.applyToEnergy(energy -> energy - machine.config.getEnergyUsagePerCropFarming());
  }

  /**
   * Harvests starting from the block above, and only when it is the same plant, so a one-block
   * cane or cactus is left alone and the base stays to regrow.
   */
  private static void handleGrowable(Block block, AutoFarmer machine) {
    Block up = block.getRelative(BlockFace.UP);
    if (up.getType() != block.getType()) {
      return;
    }

    handleBlock(up, machine);
  }

  /**
   * Shared break routine: sound and crit particles at the block centre, a natural break with the
   * first hoe, hoe damage, then the harvest energy cost.
   */
  private static void handleBlock(Block block, AutoFarmer machine) {
    Location effectLocation = block.getLocation().add(0.5, 0.5, 0.5);
    block.getWorld().playSound(effectLocation, block.getBlockData().getSoundGroup().getBreakSound(), 0.8f, 0.8f);
    block.getWorld().spawnParticle(Particle.CRIT, effectLocation, 4, 0.5, 0.5, 0.5, 0.05);
    ItemStack tool = machine.hoeInventory.getFirstItem();
    block.breakNaturally(tool);
    UtilItem.damage(tool);
    machine.applyToEnergy(energy -> energy - machine.config.getEnergyUsagePerCropFarming());
  }

}
