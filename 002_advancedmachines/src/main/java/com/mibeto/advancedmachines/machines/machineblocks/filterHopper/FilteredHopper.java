/*
 * Decides which items a hopper machine lets through by checking their material against a set, read
 * either as a whitelist or as a blacklist, and keeps that set and the mode in JSON between loads.
 * Its one-row menu leads to the block's own inventory, to the filter editor, to upgrades and to
 * the on/off switch. The editor is handed this machine and changes its material set in place, so
 * edits take effect at once. The size upgrade raises filterSize, which sets how many rows of
 * entries the editor offers.
 */
package com.mibeto.advancedmachines.machines.machineblocks.filterHopper;

import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class FilteredHopper extends Machine implements InventoryHolder {

  /**
   * Insertion-ordered and free of duplicates; the getter hands out this same set, and the filter
   * editor adds and removes entries through it.
   */
  @Getter
  private final LinkedHashSet<Material> filterValues;
  private final UpgradeGUI<FilteredHopper> upgradeGUI;
  @Getter
  private final int baseFilterSize;
  /**
   * Number of filter rows, each holding nine materials; starts at baseFilterSize and is reset by
   * the size upgrade.
   */
  @Getter
  @Setter
  private int filterSize;
  @Getter
  private boolean whitelist = true;
  /**
   * Holds this same instance; it is what the menu hands to the filter editor.
   */
  private final FilteredHopper lambdaReference;

  public FilteredHopper(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.FILTERED_HOPPER);
    this.filterValues = Sets.newLinkedHashSet();
    this.baseFilterSize = this.machineOptions.getInt("BaseFilterSize");
    this.upgradeGUI = new UpgradeGUI<>(this);
    this.filterSize = this.baseFilterSize;
    this.lambdaReference = this;
  }

  public void toggleWhitelist() {
    this.whitelist = !this.whitelist;
  }

  /**
   * A disabled machine passes nothing; otherwise whitelist mode passes only listed materials and
   * blacklist mode passes everything else. With an empty set, whitelist mode passes no item and
   * blacklist mode passes every item.
   */
  public boolean isViable(final ItemStack item) {
    if (!this.enabled) {
      return false;
    }
    return this.whitelist ? this.filterValues.contains(item.getType())
        : !this.filterValues.contains(item.getType());
  }

  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    return null;
  }

  @Override
  public void loadData(final JsonObject json) {
    // Only the values are read; the keys are ignored. Material.valueOf throws
    // IllegalArgumentException for a name that is not a material, which aborts the load.
    final JsonObject entryJson = json.get("FilterValues").getAsJsonObject();
    for (final Map.Entry<String, JsonElement> entry : entryJson.entrySet()) {
      this.filterValues.add(Material.valueOf(entry.getValue().getAsString()));
    }
    // Hoppers saved before the mode was kept have no entry and stay in whitelist mode.
    if (json.has("Whitelist")) {
      this.whitelist = json.get("Whitelist").getAsBoolean();
    }
  }

  @Override
  public void saveData(final JsonObject json) {
    final JsonObject entryJson = new JsonObject();
    int index = 0;
    // Keys follow set order, so a set of HOPPER then STONE is written as Index_0 HOPPER and
    // Index_1 STONE.
    for (final Material mat : this.filterValues) {
      entryJson.addProperty("Index_" + index++, mat.toString());
    }
    json.add("FilterValues", entryJson);
    json.addProperty("Whitelist", this.whitelist);
  }

  @Override
  protected SmartInventory buildGUI() {
    final SmartInventory.Builder builder = SmartInventory.builder();
    final InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(final Player player, final InventoryContents contents) {
        contents.set(SlotPos.of(0, 0), ClickableItem.of(
            new ItemBuilder(Material.HOPPER).name("§6" + Language.INTERFACE_INVENTORY.get()).build(),
            click -> {
              // Opens the real container inventory of the block, not a copy.
              player.openInventory(FilteredHopper.this.getInventory());
              UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
            }));
        contents.set(SlotPos.of(0, 2), ClickableItem.of(
            new ItemBuilder(Material.PAPER).name("§6" + Language.INTERFACE_FILTER.get()).build(),
            click -> {
              // A new editor is built on each click, so it picks up the current filterSize after
              // any upgrade.
              new HopperFilter(FilteredHopper.this.lambdaReference).openFor(player);
              UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
            }));
        contents.set(SlotPos.of(0, 8), getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(0, 6), getUpgradeButton(player, contents, this));
      }
    };
    return builder.size(1)
        .title(Language.NAME_FILTERED_HOPPER.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(final BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(final PlayerInteractEvent event) {
    openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(final BlockDispenseEvent event) {
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList(UpgradeType.FILTERED_HOPPER_SIZE_UPGRADE);
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  public Inventory getInventory() {
    // Assumes the block's tile state is a container; any other state would throw
    // ClassCastException here.
    return ((InventoryHolder) this.tileState).getInventory();
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_FILTERED_HOPPER.get());
  }
}
