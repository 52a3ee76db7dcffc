/*
 * Runs a lightning machine block. On each clock tick the machine is asked for a workload, and on
 * ticks that are a multiple of a randomly chosen interval it returns a load built around strike,
 * which drops bolts on random non-air blocks inside a box around the machine. The strike count,
 * box range and base delay come from the machine options, and the three upgrade classes change
 * them through the setters. Each strike picks a fresh interval, so a changed delay only takes
 * effect after the next strike. A redstone signal toggles the enabled flag when the machine is
 * signal sensitive.
 */
package com.mibeto.advancedmachines.machines.machineblocks.lightningMachine;

import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.mibeto.advancedmachines.rangeSystem.BoxedRegion;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilChunk;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class LightningMachine extends Machine {

  /**
   * Read once from the machine options; the upgrades compute from these base values, so upgrade
   * levels never stack on an already upgraded value.
   */
  private final int baseAmount;
  private final int baseRange;
  private final int baseDelay;
  private final int randomOffset;
  private final UpgradeGUI<LightningMachine> upgradeGUI;

  /**
   * Current values after upgrades; the constructor starts them equal to the base values.
   */
  private int lightningDelay;
  private int lightningAmount;
  private int lightningRange;

  /**
   * Returned on firing ticks; it is built around strike.
   */
  private final MachineWorkload load = MachineWorkload.of(this, this::strike);
  /**
   * Returned on every other tick, including every tick while the machine is disabled.
   */
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  private BoxedRegion region;
  /**
   * Clock divisor for the next strike, always set by computeNextModulo.
   */
  private int nextModulo;

  public LightningMachine(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.LIGHTNING_MACHINE);
    this.baseAmount = this.machineOptions.getInt("BaseLightningsPerStrike");
    this.baseRange = this.machineOptions.getInt("BaseRange");
    this.baseDelay = this.machineOptions.getInt("BaseDelay");
    this.randomOffset = this.machineOptions.getInt("RandomDelayOffset");
    this.lightningAmount = this.baseAmount;
    this.lightningDelay = this.baseDelay;
    this.lightningRange = this.baseRange;
    // The box starts at the base range; only setRange rebuilds it afterwards.
    this.region = new BoxedRegion(this.tileState.getBlock(), this.baseRange);
    this.upgradeGUI = new UpgradeGUI<>(this);
    // Must come after lightningDelay is set, since the interval is derived from it.
    this.computeNextModulo();
  }

  private void showBounds() {
    this.region.createCornerParticles(Particle.END_ROD, 1, this.baseLocation.getWorld(), 6);
  }

  public void setRange(final int range) {
    this.lightningRange = range;
    // The region is replaced rather than resized, so the new range shows in the next strike and
    // the next showBounds.
    this.region = new BoxedRegion(this.tileState.getBlock(), this.lightningRange);
  }

  // Picks the clock interval for the next strike: the delay shortened by a random offset.
  private void computeNextModulo() {
    // nextInt returns 0 to randomOffset-1, so with delay 100 and offset 20 the interval is 81 to
    // 100. randomOffset must be positive and no larger than lightningDelay, or the interval can
    // reach zero.
    this.nextModulo = this.lightningDelay - ThreadLocalRandom.current().nextInt(this.randomOffset);
  }

  private void strike() {
    for (int i = 0; i < this.lightningAmount; i++) {
      // Only locations in loaded chunks whose block is not air are accepted; the value 50 is
      // passed on to the region's search.
      final Optional<Location> potentialLoc = this.region.getRandomLocation(this.baseLocation.getWorld(), 50, loc -> UtilChunk.isChunkLoaded(loc) && loc.getBlock().getType() != Material.AIR);
      if (!potentialLoc.isPresent()) {
        // A failed search skips just this bolt, so fewer than lightningAmount bolts can fall.
        continue;
      }
      this.baseLocation.getWorld().strikeLightning(potentialLoc.get());
    }

    // A new interval is drawn only here, after all bolts, which is also when a changed
    // lightningDelay first counts.
    this.computeNextModulo();
  }

  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    // The test uses the absolute clock, not ticks since the last strike: with nextModulo 90 it
    // fires at clock 90, 180 and so on until a strike draws a new value. The modulo runs even
    // while disabled, so nextModulo must never be zero.
    if (clockCount % this.nextModulo == 0 && this.enabled) {
      return this.load;

    }

    return this.emptyLoad;
  }

  @Override
  public void loadData(final JsonObject json) {
  }

  @Override
  public void saveData(final JsonObject json) {
  }

  @Override
  protected SmartInventory buildGUI() {
    SmartInventory.Builder builder = SmartInventory.builder();

    InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(Player player, InventoryContents contents) {
        // This button draws particles at the region corners and plays a click sound for the
        // player.
        contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(LightningMachine.this.heads.get("Frame")).name("§6" + Language.INTERFACE_SHOW_AREA.get()).build(), event -> {
          LightningMachine.this.showBounds();
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        contents.set(SlotPos.of(2, 8), LightningMachine.this.getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), LightningMachine.this.getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), LightningMachine.this.getSignalButton(player, contents, this));
      }
    };
    // A three-row inventory titled with the machine name.
    return builder.size(3).title(Language.NAME_LIGHTNING_MACHINE.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(final BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(final PlayerInteractEvent event) {
    this.openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(final BlockDispenseEvent event) {
    if (this.signalSensitive) {
      // Each signal flips the state, so two signals in a row return it to where it was.
      this.enabled = !this.enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList(
        UpgradeType.LIGHTNING_MACHINE_AMOUNT_UPGRADE,
        UpgradeType.LIGHTNING_MACHINE_RANGE_UPGRADE,
        UpgradeType.LIGHTNING_MACHINE_SPEED_UPGRADE
    );
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_LIGHTNING_MACHINE.get());
  }

  public int getBaseAmount() {
    return this.baseAmount;
  }

  public int getBaseRange() {
    return this.baseRange;
  }

  public int getBaseDelay() {
    return this.baseDelay;
  }

  public int getLightningDelay() {
    return this.lightningDelay;
  }

  public void setLightningDelay(final int lightningDelay) {
    this.lightningDelay = lightningDelay;
  }

  public int getLightningAmount() {
    return this.lightningAmount;
  }

  public void setLightningAmount(final int lightningAmount) {
    this.lightningAmount = lightningAmount;
  }

  public int getLightningRange() {
    return this.lightningRange;
  }

}
