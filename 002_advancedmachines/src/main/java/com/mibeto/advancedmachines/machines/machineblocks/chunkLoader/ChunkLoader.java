/*
 * Keeps the chunk that holds the machine's block force-loaded while the machine is enabled, and
 * offers a one-row menu to switch it. The menu button and a redstone signal (when the machine is
 * signal-sensitive) are the two shown ways to flip enabled, and each writes the new value straight
 * to the chunk's force-load flag. Saving and breaking clear that flag. The machine does no clocked
 * work and accepts no upgrades.
 */
package com.mibeto.advancedmachines.machines.machineblocks.chunkLoader;

import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ChunkLoader extends Machine {

  private final UpgradeGUI<ChunkLoader> upgradeGUI = new UpgradeGUI<>(this);

  /**
   * The chunk's force-load flag follows the enabled flag. It is set here, when loading, when the
   * button is clicked or a redstone signal switches it, and cleared when saving or breaking.
   */
  public ChunkLoader(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.CHUNK_LOADER);
    this.baseLocation.getChunk().setForceLoaded(this.enabled);
  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // No clocked work is done here, because only events change the force-load flag, so there is no
    // workload to hand back.
    return null;
  }

  @Override
  public void loadData(JsonObject json) {
    // The json is not read; this only reapplies the force-load flag from the current enabled
    // value.
    this.baseLocation.getChunk().setForceLoaded(this.enabled);
  }

  @Override
  public void saveData(JsonObject json) {
    // Nothing is written to the json.
    this.baseLocation.getChunk().setForceLoaded(false);
  }

  @Override
  protected ClickableItem getEnablerButton(Player player, InventoryContents contents, InventoryProvider provider) {
    // The lamp head mirrors the current state, but the name carries the off text while enabled and
    // the on text while disabled, matching what a click will do.
    final ItemStack onOff = new ItemBuilder(this.enabled ? this.heads.get("Lamp_On") : this.heads.get("Lamp_Off"))
            .name(this.enabled ? "§a" + Language.INTERFACE_OFF.get() : "§c" + Language.INTERFACE_ON.get()).build();
    return ClickableItem.of(onOff, event -> {
      this.enabled = !this.enabled;
      this.baseLocation.getChunk().setForceLoaded(this.enabled);
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
      // Reopening redraws the menu, since the item above was built from the old enabled value and
      // would otherwise keep showing it.
      provider.reOpen(player, contents);
    });
  }

  @Override
  protected SmartInventory buildGUI() {
    SmartInventory.Builder builder = SmartInventory.builder();
    InventoryProvider provider = new InventoryProvider() {

      @Override
      public void init(Player player, InventoryContents contents) {
        // Add items
        contents.set(SlotPos.of(0, 6), getEnablerButton(player, contents, this));
        // Both buttons receive this provider so their click handlers can reopen the same menu.
        contents.set(SlotPos.of(0, 2), getSignalButton(player, contents, this));
      }
    };

    // The menu has one row and no upgrade button, which matches the empty upgrade list.
    return builder.size(1).title(Language.NAME_CHUNK_LOADER.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(BlockBreakEvent event) {
    baseLocation.getChunk().setForceLoaded(false);
    return true;
  }

  @Override
  protected void onInteract(PlayerInteractEvent event) {
    openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    if (signalSensitive) {
      // Each signal toggles rather than sets, so two signals in a row restore the previous state.
      enabled = !enabled;
      baseLocation.getChunk().setForceLoaded(enabled);
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList();
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_CHUNK_LOADER.get());
  }
}
