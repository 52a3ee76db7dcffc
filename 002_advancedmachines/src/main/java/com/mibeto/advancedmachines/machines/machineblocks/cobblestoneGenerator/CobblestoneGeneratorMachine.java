/*
 * Places cobblestone in the first open block (air, cave air, water or lava) along the machine's
 * facing direction, up to range blocks out, whenever the clock count is a multiple of delay and
 * the machine is enabled. produceWorkload hands out a reusable workload that runs placeBlock.
 * placeBlock finds the target, plays smoke and a sound, then schedules a main-thread task that
 * checks the chunks again, may fire a cancellable BlockFormEvent and writes the block. Range and
 * delay start at config values, and the upgrade classes replace them through the setters.
 */
package com.mibeto.advancedmachines.machines.machineblocks.cobblestoneGenerator;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.utils.UtilChunk;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class CobblestoneGeneratorMachine extends Machine {

  private static final ImmutableSet<Material> IGNORED_MATERIALS = ImmutableSet.<Material>builder()
          .add(Material.AIR).add(Material.WATER).add(Material.LAVA).add(Material.CAVE_AIR)
          .build();
  private final AdvancedMachines plugin = AdvancedMachines.getInstance();
  private final boolean fireFormEvent;
  private final int baseRange;
  private final int baseDelay;
  private int range;
  /**
   * Delay is used as a modulus in produceWorkload, so it must never be zero.
   */
  private int delay;
  /**
   * Both workloads are built once and reused on every clock count instead of being created per
   * call.
   */
  private final MachineWorkload load = MachineWorkload.of(this, this::placeBlock);
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  private final UpgradeGUI<CobblestoneGeneratorMachine> upgradeGUI;

  public CobblestoneGeneratorMachine(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.COBBLESTONE_GENERATOR);
    this.baseDelay = this.machineOptions.getInt("BaseFormDelay");
    this.baseRange = this.machineOptions.getInt("BaseRange");
    this.range = baseRange;
    this.delay = baseDelay;
    this.upgradeGUI = new UpgradeGUI<>(this);
    this.fireFormEvent = this.machineOptions.getBoolean("FireBlockFormEvents");
  }

  private void placeBlock() {
    Vector direction = this.facingDirection.getDirection();
    Location baseLocation = this.baseLocation;
    Block blockToPlace = null;

    // Steps one block at a time along the facing direction. For example, with range 3, stone at
    // step 1 and water at step 2, step 2 is picked and step 3 is never checked.
    for (int i = 1; i <= this.range; i++) {
      Location nextLoc = baseLocation.clone().add(direction.clone().multiply(i));
      // An unloaded chunk anywhere on the line ends the whole attempt instead of skipping that
      // step.
      if (!UtilChunk.isChunkLoaded(nextLoc)) {
        return;
      }
      Block next = nextLoc.getBlock();
      if (IGNORED_MATERIALS.contains(next.getType())) {
        blockToPlace = next;
        break;
      }
    }

    if (blockToPlace == null) {
      return;
    }

    // The snapshot is taken now, before the scheduled task, and this same state object is changed
    // and written later.
    final BlockState state = blockToPlace.getState();

    // Effects play right away at the block's center, even if the later task returns early or the
    // event is cancelled.
    final Location displayLoc = blockToPlace.getLocation().clone().add(0.5, 0.5, 0.5);
    displayLoc.getWorld().spawnParticle(Particle.SMOKE_LARGE, displayLoc, 3, 0.3, 0.3, 0.3, 0);
    displayLoc.getWorld().playSound(displayLoc, Sound.BLOCK_STONE_STEP, 0.5f, 0.75f);

    final Location targetLocation = blockToPlace.getLocation();
    final Block targetBlock = blockToPlace;

    Bukkit.getScheduler().runTask(this.plugin, () -> {
      // The task runs on a later main-thread tick, so both chunks are checked again before the
      // block is touched.
      if (!UtilChunk.isChunkLoaded(targetLocation) || !UtilChunk.isChunkLoaded(this.baseLocation)) {
        return;
      }

      // Only the snapshot changes here; the world block stays as it is until update is called, so
      // a cancelled event below leaves it untouched.
      state.setType(Material.COBBLESTONE);
      if (this.fireFormEvent) {
        BlockFormEvent event = new BlockFormEvent(targetBlock, state);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
          return;
        }
      }
      // A forced update writes cobblestone even if the block's type changed after the snapshot was
      // taken.
      state.update(true);
    });
  }

  /**
   * No machine-specific data is read or written.
   */
  @Override
  public void loadData(JsonObject json) {

  }

  @Override
  public void saveData(JsonObject json) {

  }

  @Override
  protected boolean onBreak(BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(PlayerInteractEvent event) {
    openGUI(event.getPlayer());
  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // Work is handed out only when the clock count is a multiple of delay and the machine is
    // enabled. For example, delay 20 gives work at counts 0, 20 and 40, and the empty workload at
    // 41.
    return clockCount % this.delay == 0 && this.enabled
            ? this.load : this.emptyLoad;
  }

  @Override
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    if (signalSensitive) {
      // Each signal flips enabled, so two signals in a row return to the earlier state.
      enabled = !enabled;
    }
  }

  @Override
  protected SmartInventory buildGUI() {
    SmartInventory.Builder builder = SmartInventory.builder();
    InventoryProvider provider = new InventoryProvider() {

      @Override
      public void init(Player player, InventoryContents contents) {
        // Add items
        contents.set(SlotPos.of(2, 8), getEnablerButton(player, contents, this));
        // The menu has three rows, with the signal toggle at the left of the bottom row, upgrades
        // in the middle and on/off at the right.
        contents.set(SlotPos.of(2, 4), getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), getSignalButton(player, contents, this));
      }
    };
    return builder.size(3).title(Language.NAME_COBBLESTONE_GENERATOR.get()).provider(provider).build();
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    List<UpgradeType> list = Lists.newArrayList();
    list.add(UpgradeType.COBBLESTONE_GENERATOR_RANGE_UPGRADE);
    list.add(UpgradeType.COBBLESTONE_GENERATOR_SPEED_UPGRADE);
    return list;
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_COBBLESTONE_GENERATOR.get());
  }

  /*
   *
   * SOME GETTERS AND SETTERS
   *
   */

  public int getBaseRange() {
    return this.baseRange;
  }

  public int getBaseDelay() {
    return this.baseDelay;
  }

  public void setRange(int range) {
    this.range = range;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

}
