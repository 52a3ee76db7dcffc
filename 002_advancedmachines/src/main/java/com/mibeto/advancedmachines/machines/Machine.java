/*
 * Base for placed machine blocks. It holds identity, owner, location, on/off and redstone
 * settings, one instance of each applicable upgrade, a config section and a hologram above the
 * block. Subclasses supply the GUI, the upgrade list, the upgrade GUI and the hologram contents.
 * terminate writes state and per-upgrade data into a JsonObject, and init reads it back. init
 * restores upgrades and applies them before the subclass's loadData runs.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.clock.WorkloadProducer;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.upgradesystem.MachineUpgrade;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.mibeto.advancedmachines.util.HeadProvider;
import com.mibeto.advancedmachines.util.JsonPersistance;
import com.mibeto.advancedmachines.util.LocationAdapter;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public abstract class Machine implements WorkloadProducer, JsonPersistance {

  protected final HeadProvider heads = AdvancedMachines.getInstance().getHeadProvider();
  protected final UUID ownerID;
  protected final Map<UpgradeType, MachineUpgrade<?>> upgrades;
  protected final ConfigurationSection machineOptions;
  protected final Machine privateInstance = this;

  protected boolean signalSensitive = true;
  protected boolean enabled = true;
  protected final UUID machineID;
  protected final Location baseLocation;
  protected final TileState tileState;
  protected final MachineType type;
  protected BlockFace facingDirection;
  protected final PhoenixHologram hologram;

  public Machine(UUID machineID, UUID ownerID, Location baseLocation, MachineType type) {
    this.type = type;
    this.machineID = machineID;
    this.baseLocation = baseLocation;
    // The block at the base location must have a tile-entity state, or this cast throws
    // ClassCastException.
    this.tileState = (TileState) this.baseLocation.getBlock().getState();
    this.ownerID = ownerID;
    this.upgrades = Maps.newHashMap();
    // getApplicableUpgrades runs inside the superclass constructor, before subclass fields are
    // initialized, so overrides must not depend on them. A type listed twice ends up with a single
    // map entry.
    for(UpgradeType upgradeType : this.getApplicableUpgrades()) {
      this.upgrades.put(upgradeType, upgradeType.newInstance());
    }
    // Reads "Machines.<internal name>"; Bukkit returns null when the section is absent.
    this.machineOptions = AdvancedMachines.getInstance().getFileManager().getConfig().getConfigurationSection("Machines." + type.getInternalName());
    // The offset centres the hologram on the block and places it half a block above its top: a
    // block at (10, 64, -3) gives (10.5, 65.5, -2.5).
    this.hologram = PhoenixAPI.get().getHologramManager().createHologram(baseLocation.clone().add(.5D, 1.5D, .5D));
  }

  protected abstract SmartInventory buildGUI();

  protected abstract List<UpgradeType> getApplicableUpgrades();

  protected abstract UpgradeGUI<?> getUpgradeGUI();

  protected abstract void initHologram(PhoenixHologram hologram);

  public Optional<Player> getOnlinePlayer() {
    // Bukkit returns null for an offline owner, which yields an empty Optional.
    return Optional.ofNullable(Bukkit.getPlayer(this.ownerID));
  }

  protected ClickableItem getEnablerButton(Player player, InventoryContents contents, InventoryProvider provider) {
    ItemStack onOff = new ItemBuilder(this.enabled ? this.heads.get("Lamp_On") : this.heads.get("Lamp_Off")).name(this.enabled ? "§a" + Language.INTERFACE_OFF.get() : "§c" + Language.INTERFACE_ON.get()).build();
    return ClickableItem.of(onOff, event -> {
      // The state flips before reOpen, so the redrawn button shows the new head and label.
      this.enabled = !this.enabled;
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
      provider.reOpen(player, contents);
    });
  }

  protected ClickableItem getSignalButton(Player player, InventoryContents contents, InventoryProvider provider) {
    ItemStack signalOnOff = new ItemBuilder(this.signalSensitive ? heads.get("Online") : heads.get("Offline")).name(this.signalSensitive ? "§a" + Language.MACHINE_SIGNAL.get() + " " + Language.INTERFACE_OFF.get() : "§c" + Language.MACHINE_SIGNAL.get() + " " + Language.INTERFACE_ON.get()).build();
    return ClickableItem.of(signalOnOff, event -> {
      this.signalSensitive = !this.signalSensitive;
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
      provider.reOpen(player, contents);
    });
  }

  protected ClickableItem getUpgradeButton(Player player, InventoryContents contents, InventoryProvider provider) {
    ItemStack upgradeButton = new ItemBuilder(heads.get("Upgrade")).name("§6" + Language.INTERFACE_UPGRADE.get()).build();
    return ClickableItem.of(upgradeButton, event -> {
      UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
      // The upgrade GUI is fetched at click time, not when the button is built.
      this.getUpgradeGUI().open(player);
    });
  }

  public void removeHologram() {
    this.hologram.delete();
  }

  public void initializeHologram() {
    this.initHologram(this.hologram);
    // Shows the hologram to players inside a 64-block cube centred on the base location at the
    // time of the call.
    for(Entity player : this.tileState.getWorld().getNearbyEntities(this.baseLocation, 32D, 32D, 32D, e -> e instanceof Player)) {
      this.hologram.showTo((Player) player);
    }
  }

  /**
   * "BlockFace", "Enabled" and "Upgrades" must be present. A missing key throws a
   * NullPointerException, and an unknown face name makes valueOf throw IllegalArgumentException.
   */
  protected void init(JsonObject json) {
    this.initHologram(this.hologram);
    this.facingDirection = BlockFace.valueOf(json.get("BlockFace").getAsString());
    this.enabled = json.get("Enabled").getAsBoolean();
    // Machines saved before the setting was kept have no entry and stay signal sensitive.
    if (json.has("SignalSensitive")) {
      this.signalSensitive = json.get("SignalSensitive").getAsBoolean();
    }

    JsonObject upgradeInfo = json.get("Upgrades").getAsJsonObject();

    for(MachineUpgrade<?> upgrade : this.upgrades.values()) {
      JsonElement element = upgradeInfo.get(upgrade.getInternalName());
      // An upgrade with no saved entry keeps its fresh state and is not applied.
      if(element != null) {
        JsonObject upgradeData = element.getAsJsonObject();
        upgrade.loadBasicData(upgradeData);
        upgrade.loadData(upgradeData);
        upgrade.applyUnchecked(this);
      }
    }

    // Runs last, so subclass loading sees the upgrades already applied.
    this.loadData(json);
  }

  public void terminate(@Nullable JsonObject json) {
    // A null target writes nothing.
    if(json == null) return;
    // The enum name written here is what init reads back with BlockFace.valueOf. facingDirection
    // must be set by this point, or this throws a NullPointerException.
    json.addProperty("BlockFace", this.facingDirection.toString());
    json.addProperty("BaseLocation", LocationAdapter.convert(this.baseLocation));
    json.addProperty("UUID", this.machineID.toString());
    json.addProperty("PlayerID", this.ownerID.toString());
    json.addProperty("MachineType", this.type.toString());
    json.addProperty("Enabled", this.enabled);
    json.addProperty("SignalSensitive", this.signalSensitive);

    JsonObject upgradeInfo = new JsonObject();

    // Every upgrade is saved, even ones never changed, under its internal name, which is the key
    // init looks up.
    for(MachineUpgrade<?> upgrade : this.upgrades.values()) {
      JsonObject singleInfo = new JsonObject();
      upgrade.saveBasicData(singleInfo);
      upgrade.saveData(singleInfo);
      upgradeInfo.add(upgrade.getInternalName(), singleInfo);
    }

    json.add("Upgrades", upgradeInfo);

    this.saveData(json);
  }

  protected boolean initBlockBreak(BlockBreakEvent event) {
    // Passing null makes terminate return at once, so the result comes only from onBreak.
    this.terminate(null);
    return this.onBreak(event);
  }

  public void openGUI(Player player) {
    SmartInventory inv = buildGUI();
    // Subclasses may return null from buildGUI, and then nothing opens.
    if(inv != null) {
      inv.open(player);
    }
  }

  /**
   * Allows the break by default; subclasses override this to change that.
   */
  protected boolean onBreak(BlockBreakEvent event) {
    return true;
  }

  protected void onInteract(PlayerInteractEvent event) {
    this.openGUI(event.getPlayer());
  }

  protected void onRedstoneSignal(BlockDispenseEvent event) {
    if(this.signalSensitive) {
      // Each dispense event flips the state, so two signals in a row restore the original state.
      this.enabled = !this.enabled;
    }

  }

  public HeadProvider getHeads() {
    return this.heads;
  }

  public Map<UpgradeType, MachineUpgrade<?>> getUpgrades() {
    // Returns the live map, so changes made by callers alter this machine's upgrades.
    return this.upgrades;
  }

  public MachineUpgrade<?> getUpgrade(UpgradeType type) {
    // Returns null for an upgrade type this machine does not list as applicable.
    return this.upgrades.get(type);
  }

  public Location getBaseLocation() {
    return this.baseLocation;
  }

  public MachineType getType() {
    return this.type;
  }

}
