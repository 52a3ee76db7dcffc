/*
 * Runs a block-mounted digging machine. On a fixed tick interval it scans straight out from the
 * side the block faces, finds the first solid block within range, subtracts scaled tool damage
 * from that block's tracked health, and breaks the block once the health reaches zero. It then
 * pulls the drops into the machine's physical inventory. The target's distance, material and
 * remaining health are kept between activations, so damage builds up over several hits on the same
 * block. Almost every method reads the configuration object, so it must be set before the machine
 * ticks. Holograms show a progress bar toward the next activation and a floating damage number for
 * each hit.
 */
package com.mibeto.advancedmachines.machines.impl.tunneler;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.BlockBreakerMachine.ProgressDisplay;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.ToolInventory;
import com.mibeto.advancedmachines.utils.TextUtils;
import com.mibeto.advancedmachines.utils.items.UtilItem;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;
import com.mibeto.advancedmachines.utils.TaskManager;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.UtilVect;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Particle.DustOptions;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class TunnelerMachine extends BaseMachine {

  private final ToolInventory toolInventory;
  private Hologram hologram;
  private boolean hologramEnabled = true;
  private boolean damageHologramEnabled = true;

  private int range = 6;
  /**
   * Remaining health of the block being dug, kept across activations and reset from the tool
   * inventory's base health whenever the distance or material of the first solid block changes.
   */
  private float currentHealth = 0F;
  /**
   * Zero-based distance index of the tracked block, so 0 is the block directly next to the machine
   * in its facing direction.
   */
  private int currentRange = 0;
  private Material currentTarget = Material.AIR;
  private ProgressDisplay progressDisplay = ProgressDisplay.PERCENT;

  /**
   * Assigned by the configuration's accept call; the range, tick, energy and display methods
   * dereference it, so they throw a null reference error until it is set.
   */
  @Setter
  private TunnelerMachineConfiguration config;

  public TunnelerMachine(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.TUNNELER, plugin);
    this.toolInventory = new ToolInventory();
  }

  public void cycleProgressDisplay() {
    this.progressDisplay = this.progressDisplay.next();
  }

  /**
   * Shows how far ticksAlive has got into the current activation interval; with the default
   * interval of 40 and ticksAlive at 10, it passes max 40 and current 10.
   */
  private String getProgressBar() {
    int max = this.config.getActivationIntervalTicks();
    int current = this.ticksAlive % max;
    int size = this.config.getProgressBarSize();
    String icon = this.config.getProgressBar();
    return TextUtils.progressBar(max, current, size, icon);
  }

  /**
   * Thresholds are checked from highest to lowest, so the first match wins; with the defaults 12,
   * 9 and 6, a range of 9 gives orange, 6 gives yellow and 3 gives green.
   */
  public Color getColorOnRange() {
    if (this.range >= this.config.getRedIndicatorRange()) {
      return Color.RED;
    }
    if (this.range >= this.config.getOrangeIndicatorRange()) {
      return Color.ORANGE;
    }
    if (this.range >= this.config.getYellowIndicatorRange()) {
      return Color.YELLOW;
    }
    return Color.GREEN;
  }

  /**
   * Uses the same threshold order as getColorOnRange but returns head variants instead of colours.
   */
  public CustomHeads getHeadOnRange() {
    if (this.range >= this.config.getRedIndicatorRange()) {
      return CustomHeads.RED_BLANK;
    }
    if (this.range >= this.config.getOrangeIndicatorRange()) {
      return CustomHeads.ORANGE_BLANK;
    }
    if (this.range >= this.config.getYellowIndicatorRange()) {
      return CustomHeads.YELLOW_BLANK;
    }
    return CustomHeads.GREEN_BLANK;
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0, -1, 0);
  }

  @Override
  public void increaseRange() {
    // Steps up by the configured difference and clamps at the maximum; with the defaults, 6
    // becomes 9, then 12, and then stays at 12.
    this.range = Math.min(this.config.getMaxRange(), this.range + this.config.getRangeDifference());
  }

  @Override
  public void decreaseRange() {
    // Steps down and clamps at the minimum; with the defaults, 9 becomes 6, then 3, and then stays
    // at 3.
    this.range = Math.max(this.config.getMinRange(), this.range - this.config.getRangeDifference());
  }

  @Override
  public void setRange(int range) {
    // Unlike the step methods, this stores the value without clamping to the configured minimum or
    // maximum.
    this.range = range;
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
  protected void saveToPostBase(PersistentDataContainer container) {
    // The tool contents are stored as JSON and the display mode by its enum name; loadFromPostBase
    // reads both back under the same key names.
    container.set(NamespacedKey.minecraft("toolinventory"), PersistentDataType.STRING, this.toolInventory.saveToJson());
    container.set(NamespacedKey.minecraft("progressdisplay"), PersistentDataType.STRING, this.progressDisplay.toString());
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    this.toolInventory.loadFromJson(container.get(NamespacedKey.minecraft("toolinventory"), PersistentDataType.STRING));
    // valueOf needs the exact constant name that saveToPostBase wrote.
    this.progressDisplay = ProgressDisplay.valueOf(container.get(NamespacedKey.minecraft("progressdisplay"), PersistentDataType.STRING));
  }

  @Override
  public boolean hasParticles() {
    return true;
  }

  @Override
  public boolean areParticlesVisible() {
    return true;
  }

  @Override
  public void setParticlesVisible(boolean value) {
    // not adjustable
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
    // not adjustable
  }

  @Override
  public boolean hasStaticHolograms() {
    return true;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return this.hologramEnabled;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {
    this.hologramEnabled = value;
  }

  @Override
  public boolean hasDynamicHolograms() {
    return true;
  }

  @Override
  public boolean areDynamicHologramsVisible() {
    return this.damageHologramEnabled;
  }

  @Override
  public void setDynamicHologramsVisible(boolean value) {
    this.damageHologramEnabled = value;
  }

  @Override
  public boolean hasRange() {
    return true;
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // One activation costs energyUsagePerBlockHit, so the machine counts as powered only while it
    // can pay for at least one full hit.
    return this.getCurrentEnergy() >= this.config.getEnergyUsagePerBlockHit();
  }

  @Override
  public void workTick() {
    // Fires when ticksAlive is a multiple of the interval, including zero. Resetting it afterwards
    // starts the count again, which also empties the progress bar.
    if (this.ticksAlive % this.config.getActivationIntervalTicks() == 0) {
      this.ticksAlive = 0;
      this.digTunnel();
    }
  }

  @Override
  protected void displayTick() {
    // Refreshes the hologram every hologramUpdateIntervalTicks ticks (10 by default), using the
    // same ticksAlive counter as the dig timer.
    if (this.ticksAlive % this.config.getHologramUpdateIntervalTicks() == 0) {
      this.updateHologram();
    }
  }

  /**
   * Builds the hologram on the first enabled update with a name line and a bar line, then rewrites
   * the bar at line index 1 on every call. Disabling removes it and clears the reference, so
   * enabling it again builds a new one.
   */
  private void updateHologram() {
    if (this.hologramEnabled) {
      if (this.hologram == null) {
        this.hologram = HologramAPI.createHologram(this.machineState.getLocation().add(0.5, 1D, 0.5));
        this.hologram.appendTextLine(Translation.TUNNELER_NAME.getValue());
        this.hologram.appendTextLine(this.getProgressBar());
      }
      this.hologram.getLineAt(1).setElement(this.getProgressBar());
    } else if (this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
      this.hologram = null;
    }
  }

  private void digTunnel() {
    // The cast assumes the machine block's data carries a facing direction.
    BlockFace direction = ((Directional) this.machineState.getBlockData()).getFacing();
    Block target = null;
    // Walks outward from distance 1 up to range, skips air and non-solid blocks, and stops at the
    // first solid block.
    for (int i = 0; i < this.range; i++) {
      Block next = this.machineState.getBlock().getRelative(direction, i + 1);
      Material type = next.getType();
      if (type.isAir() || !type.isSolid()) {
        continue;
      }
      target = next;

      // Health is reset only when the first solid block sits at a different distance or has a
      // different material; a stone block hit earlier at index 2 that is still stone at index 2
      // keeps its earlier damage.
      if (this.currentRange != i || this.currentTarget != type) {
        this.currentRange = i;
        this.currentTarget = type;
        this.currentHealth = this.toolInventory.getBaseHealth(next);
      }
      break;
    }

    // Bedrock is picked as the target but never damaged, so it shields everything behind it.
    // Returning here also skips the energy charge at the end.
    if (target == null || target.getType() == Material.BEDROCK) {
      return;
    }

    ItemStack digItem = this.toolInventory.getFirstItem();
    // Damage is the tool's damage against this block multiplied by damageScaleFactor, which is 1
    // by default.
    float damage = this.toolInventory.getDamage(digItem, target) * this.config.getDamageScaleFactor();
    this.currentHealth -= damage;

    if (this.damageHologramEnabled) {
      // Each hit spawns a number that rises from above the block, showing the damage against the
      // current and base health in the selected display mode.
      String damageDisplay = this.progressDisplay.convert(damage, this.currentHealth, this.toolInventory.getBaseHealth(target));
      HologramAPI.createMovingHologram(target.getLocation().clone().add(0.5, 1D, 0.5), new Vector(0, 0.1, 0), 10)
          .appendTextLine(damageDisplay);
    }

    if (this.currentHealth <= 0F) {
      // The box is taken before the break so that the pickup later searches the block's former
      // space.
      BoundingBox blockBox = BoundingBox.of(target);
      // When event firing is on and the event is cancelled, the block, the tool and currentTarget
      // stay unchanged, so the next activation keeps subtracting from the same health, which is
      // already at or below zero.
      if (AdvancedMachines.getPluginConfig().isFireEventsForMachines()) {
        BlockBreakEvent event = new BlockBreakEvent(target, this.getMachineDummyPlayer());
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
          target.getWorld().playSound(target.getLocation(), target.getBlockData().getSoundGroup().getBreakSound(), 0.8F, 0.8F);
          UtilItem.damage(digItem);
          target.breakNaturally(digItem);
          // Setting currentTarget to air forces a health reset for the next block found, even one
          // of the same material at the same distance.
          this.currentTarget = Material.AIR;
        }
      } else {
        target.getWorld().playSound(target.getLocation(), target.getBlockData().getSoundGroup().getBreakSound(), 0.8F, 0.8F);
        UtilItem.damage(digItem);
        target.breakNaturally(digItem);
        this.currentTarget = Material.AIR;
      }

      // The pickup is scheduled through TaskManager.sync and is queued after any zero-health hit,
      // whether or not the break went ahead.
      TaskManager.sync(() -> gatherMaterials(blockBox));
    }

    // Draws a particle beam with a point every 0.2 blocks from the machine's centre to the
    // target's centre, tinted by range. This happens on every hit, not only on breaks.
    Location from = this.machineState.getLocation().add(0.5, 0.5, 0.5);
    Location to = target.getLocation().add(0.5, 0.5, 0.5);
    World world = from.getWorld();
    DustOptions options = new DustOptions(this.getColorOnRange(), 0.8F);
    Preconditions.checkState(world != null);
    UtilVect.forEachPositionBetween(from, to, 0.2, loc -> world.spawnParticle(Particle.REDSTONE, loc, 1, 0D, 0D, 0D, options));
    world.playSound(from, Sound.ENTITY_PARROT_IMITATE_GUARDIAN, 0.8F, 2.5F);


    // Every hit on a target other than bedrock costs energyUsagePerBlockHit, which is 50 by
    // default.
    this.applyToEnergy(energy -> energy - this.config.getEnergyUsagePerBlockHit());
  }

  /**
   * Moves dropped items inside the box into the physical inventory when one is present. A stack
   * that fits completely removes its entity; otherwise the entity keeps the amount from the first
   * leftover entry.
   */
  private void gatherMaterials(BoundingBox boundingBox) {
    this.machineState.getWorld().getNearbyEntities(boundingBox, entity -> entity.getType() == EntityType.DROPPED_ITEM)
        .stream().map(Item.class::cast).forEach(item -> {
          ItemStack itemStack = item.getItemStack();
          getPhysicalInventory().ifPresent(inv -> {
            // A clone is offered, so the entity's own stack changes only through the setItemStack
            // call below.
            Collection<ItemStack> left = inv.addItem(itemStack.clone()).values();
            if (left.isEmpty()) {
              item.remove();
            } else {
              for (ItemStack leftover : left) {
                itemStack.setAmount(leftover.getAmount());
                item.setItemStack(itemStack);
                break;
              }
            }
          });
        });
  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    this.guiManager.openContextualGUI(player, BaseMachineType.TUNNELER.getRegistryKey(), this, TunnelerMachine.class);
  }

  @Override
  public void onCleanup() {
    // Only the static hologram is removed here, because the moving damage holograms are created
    // without a stored reference.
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

  public void openToolInventory(Player player) {
    this.toolInventory.openFor(player, this.guiManager);
  }

  @Override
  public int getRange() {
    return this.range;
  }

  public ProgressDisplay getProgressDisplay() {
    return this.progressDisplay;
  }

  public TunnelerMachineConfiguration getConfig() {
    return this.config;
  }

}
