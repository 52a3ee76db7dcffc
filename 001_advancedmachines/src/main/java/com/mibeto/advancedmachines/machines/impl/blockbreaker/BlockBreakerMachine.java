/*
 * Digs the block directly above the machine. Every configured number of ticks it deals tool-based
 * damage to that block and tracks the block's remaining health across hits, then breaks the block
 * naturally once that health reaches zero. Health and damage come from the ToolInventory and are
 * scaled by the configuration, which must be set through setConfig before any tick or energy
 * check. Each hit uses energy and can show floating text in one of three ProgressDisplay formats.
 * The tool items and the chosen display are saved in the block's persistent data container.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.utils.items.UtilItem;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;
import com.mibeto.smilecore.util.CustomHeads;

import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class BlockBreakerMachine extends BaseMachine {

  private final ToolInventory toolInventory;
  /**
   * Remaining health of the block being dug. It is set to the block's base health when the target
   * material changes and lowered by each hit.
   */
  private float currentTargetHealth;
  /**
   * Material of the block being dug. It is set to AIR after a break, so the next solid block
   * starts at full health even when it is of the same type.
   */
  private Material currentMaterial;
  private boolean particlesVisible = true;
  private boolean hologramsVisible = true;
  private Hologram currentHologram;
  @Getter
  private ProgressDisplay progressDisplay = ProgressDisplay.HEALTH;
  @Getter
  @Setter
  private BlockBreakerConfiguration config;

  public BlockBreakerMachine(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.BLOCK_BREAKER, plugin);
    this.toolInventory = new ToolInventory();
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Compares against the cost of one hit, so the machine needs at least one hit's worth of
    // energy stored; with the default of 10.0, a store of 9.9 is not enough.
    return this.getCurrentEnergy() >= this.config.getEnergyUsagePerBlockHit();
  }

  @Override
  public void workTick() {
    // Acts only on ticks divisible by the interval; with the default of 40 this is every 40th
    // tick, which is two seconds at 20 ticks a second.
    if (this.ticksAlive % this.config.getActivationIntervalTicks() != 0) {
      return;
    }

    Block up = this.machineState.getBlock().getRelative(BlockFace.UP);
    if (up.getType() == Material.AIR || up.getType() == Material.BEDROCK) {
      return;
    }

    this.applyDigAction(up);
  }

  @Override
  protected void displayTick() {
    // nothing to display
  }

  private void applyDigAction(Block block) {
    Material material = block.getType();
    // Non-solid and air blocks return before any damage is dealt or energy is used.
    if (!material.isSolid() || material.isAir()) {
      return;
    }
    // Progress carries over between hits only while the material stays the same. A different
    // material starts from its own base health, but a block swapped for another of the same type
    // keeps the old progress.
    if (this.currentMaterial != material) {
      this.resetTarget(block);
    }
    this.breakAttempt(block);
  }

  private void resetTarget(Block target) {
    this.currentTargetHealth = this.toolInventory.getBaseHealth(target);
    this.currentMaterial = target.getType();
  }

  private void breakAttempt(Block block) {
    Location effectLocation = block.getLocation().add(0.5, 0.5, 0.5);
    World world = effectLocation.getWorld();
    assert world != null;
    // Null when all nine slots are empty; the enchantment scale then stays at 1.
    ItemStack breakItem = this.toolInventory.getFirstItem();
    // Example: a base damage of 2.0 with Efficiency II gives 2.0 × 1.3 = 2.6, and the default
    // factor of 1.0 leaves 2.6 to take off the block's health.
    float damage = this.toolInventory.getDamage(breakItem, block) * this.config.getDamageScaleFactor();
    this.currentTargetHealth -= damage;
    world.playSound(effectLocation, Sound.BLOCK_STONE_STEP, 0.8F, 0.8F);

    if (this.hologramsVisible) {
      this.createDamageHologram(damage, effectLocation.add(0, 0.5, 0), block);
    }

    // With machine events enabled, other plugins can cancel the break through the BlockBreakEvent.
    // When the break is cancelled, the tool is not damaged and health stays at or below zero, so
    // the next hit on the same material tries the break again.
    if (this.currentTargetHealth <= 0.0F) {
      if (AdvancedMachines.getPluginConfig().isFireEventsForMachines()) {
        BlockBreakEvent event = new BlockBreakEvent(block, this.getMachineDummyPlayer());
        Bukkit.getPluginManager().callEvent(event);

        if (!event.isCancelled()) {
          // The tool is damaged before the break and then passed to breakNaturally, so the drops
          // follow that tool.
          UtilItem.damage(breakItem);
          block.breakNaturally(breakItem);
          this.currentMaterial = Material.AIR;
        }
      } else {
        UtilItem.damage(breakItem);
        block.breakNaturally(breakItem);
        this.currentMaterial = Material.AIR;
      }
    }

    if (this.particlesVisible) {
      world.spawnParticle(Particle.BLOCK_DUST, effectLocation, 6, 0.5, 0.5, 0.5, block.getBlockData());
    }

    // Energy is charged on every hit, whether or not the block broke or the event was cancelled.
    this.applyToEnergy(energy -> energy - this.config.getEnergyUsagePerBlockHit());
  }

  private void createDamageHologram(float damage, Location location, Block block) {
    if (this.currentHologram != null) {
      HologramAPI.removeHologram(this.currentHologram);
    }
    String text = this.progressDisplay.convert(damage, this.currentTargetHealth, this.toolInventory.getBaseHealth(block));
    this.currentHologram = HologramAPI.createMovingHologram(location, new Vector(0.0, 0.1, 0.0), 10);
    this.currentHologram.appendTextLine(text);
  }

  public void cycleProgressDisplay() {
    this.progressDisplay = this.progressDisplay.next();
  }

  public void openToolInventory(Player player) {
    this.toolInventory.openFor(player, this.guiManager);
  }

  @Override
  public void init() {
    // no init
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    this.guiManager.openContextualGUI(player, BaseMachineType.BLOCK_BREAKER.getRegistryKey(), this, BlockBreakerMachine.class);
  }

  @Override
  public void onCleanup() {
    // no clean up
  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  protected void addLorePostBase(List<String> lore) {
    // no additional lore entries
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
    // Both keys are in the minecraft namespace, and the load method reads the same two keys, so
    // renaming either one loses the saved data.
    container.set(NamespacedKey.minecraft("tool_inventory"), PersistentDataType.STRING, this.toolInventory.saveToJson());
    container.set(NamespacedKey.minecraft("display"), PersistentDataType.STRING, this.progressDisplay.toString());
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    this.toolInventory.loadFromJson(container.get(NamespacedKey.minecraft("tool_inventory"), PersistentDataType.STRING));
    // valueOf needs the exact saved enum name; if the key is missing it receives null and throws.
    this.progressDisplay = ProgressDisplay.valueOf(container.get(NamespacedKey.minecraft("display"), PersistentDataType.STRING));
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
    return false;
  }

  @Override
  public boolean isBoundingBoxVisible() {
    return false;
  }

  @Override
  public void setBoundingBoxVisible(boolean value) {
    // NOTHING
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
    // NOTHING
  }

  @Override
  public boolean hasDynamicHolograms() {
    return true;
  }

  @Override
  public boolean areDynamicHologramsVisible() {
    return this.hologramsVisible;
  }

  @Override
  public void setDynamicHologramsVisible(boolean value) {
    this.hologramsVisible = value;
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
    // No ranged operation
  }

  @Override
  public void decreaseRange() {
    // No ranged operation
  }

  @Override
  public void setRange(int range) {
    // No ranged operation
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    return this.machineState.getLocation().add(0.5, 0, 0.5);
  }

  /**
   * The three ways a hit's progress is shown above the block, each with its own GUI icon and
   * translated name.
   */
  public enum ProgressDisplay {
    DAMAGE(CustomHeads.SWORD_IB.getItem()) {

      @Override
      public String convert(float damage, float current, float max) {
        return "§e⛏ §r" + DF.format(damage);
      }

      @Override
      public String getDisplayName() {
        return Translation.DAMAGE_DISPLAY_DAMAGE.getValue();
      }

    },
    PERCENT(CustomHeads.ONLINE_BAR_IB.getItem()) {

      @Override
      public String convert(float damage, float current, float max) {
        // Shows how much of the block is broken. With a max of 10 and a current of 4 it prints 100
        // - 40 = 60%; once current drops below zero, the clamp makes it 100%.
        return DF.format(100.0 - Math.max(0.0, (100.0 / max) * current)) + "§e%";
      }

      @Override
      public String getDisplayName() {
        return Translation.DAMAGE_DISPLAY_PERCENT.getValue();
      }

    },
    HEALTH(CustomHeads.HEART_IB.getItem()) {
      @Override
      public String convert(float damage, float current, float max) {
        // Negative health after the final hit is shown as 0.
        return DF.format(Math.max(0F, current)) + "§c♥";
      }

      @Override
      public String getDisplayName() {
        return Translation.DAMAGE_DISPLAY_HEALTH.getValue();
      }

    };

    /**
     * Prints at most one decimal digit and no trailing zero, so 60.0 shows as 60 and 2.5 as 2.5.
     */
    private static final DecimalFormat DF = new DecimalFormat("##.#");

    private final ItemStack icon;

    ProgressDisplay(ItemStack icon) {
      this.icon = icon;
    }

    public ItemStack getIcon() {
      // Returns a copy so callers can rename or edit the icon without changing the item the enum
      // shares.
      return this.icon.clone();
    }

    public ProgressDisplay next() {
      ProgressDisplay display;
      switch (this) {
        case DAMAGE:
          display = PERCENT;
          break;
        case PERCENT:
          display = HEALTH;
          break;
        default:
          display = DAMAGE;
          break;
      }
      return display;
    }

    public abstract String convert(float damage, float current, float max);

    public abstract String getDisplayName();

  }

}
