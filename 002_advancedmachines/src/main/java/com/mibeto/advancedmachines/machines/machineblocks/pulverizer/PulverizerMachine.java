/*
 * Runs a machine that, every delay clock counts while enabled, takes one item from the first input
 * slot whose material has a recipe, rolls that recipe's results and adds them to the output
 * inventory. Input and output are separate inventories sized from config rows. setInventorySize
 * can replace both, keeping their contents and the manager's registrations in step. Through
 * MultiInventoryHolder, items pushed in go to input and extraction reads output. Both inventories
 * are stored as Base64 strings in the machine's JSON.
 */
package com.mibeto.advancedmachines.machines.machineblocks.pulverizer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PulverizerMachine extends Machine implements MultiInventoryHolder {

  @Getter
  private final int baseDelay;
  @Getter
  private final int baseRows;
  private final PulverizerRecipeManager recipeManager;
  private final UpgradeGUI<PulverizerMachine> upgradeGUI;
  private final MachineWorkload load = MachineWorkload.of(this, this::pulverize);
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);
  /**
   * Not final because setInventorySize replaces both inventories with new objects, so fetch them
   * through the getters rather than holding a reference.
   */
  @Getter
  private Inventory inputInventory;
  @Getter
  private Inventory outputInventory;
  @Setter
  private int delay;

  public PulverizerMachine(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.PULVERIZER);
    recipeManager = AdvancedMachines.getInstance().getPulverizerRecipeManager();
    baseRows = this.machineOptions.getInt("InventoryBaseRows");
    baseDelay = this.machineOptions.getInt("BasePulverizeDelay");
    delay = baseDelay;
    // Each inventory has rows times nine slots, so 3 base rows give 27.
    inputInventory = Bukkit.createInventory(null, baseRows * 9, Language.NAME_PULVERIZER.get() + " " + Language.INTERFACE_INPUT.get());
    outputInventory = Bukkit.createInventory(null, baseRows * 9, Language.NAME_PULVERIZER.get() + " " + Language.INTERFACE_OUTPUT.get());

    upgradeGUI = new UpgradeGUI<>(this);
  }

  /**
   * Unregisters the old inventories so the manager no longer maps them to this machine, copies
   * their contents into new ones of rows times nine slots, then registers the replacements;
   * skipping either step leaves the manager pointing at inventories the machine no longer uses.
   */
  public void setInventorySize(final int rows) {
    final MachineManager manager = AdvancedMachines.getInstance().getMachineManager();
    manager.unregisterInventory(inputInventory);
    manager.unregisterInventory(outputInventory);
    final ItemStack[] inContents = inputInventory.getContents();
    final ItemStack[] outContents = outputInventory.getContents();
    this.inputInventory = Bukkit.createInventory(null, rows * 9, Language.NAME_PULVERIZER.get() + " " + Language.INTERFACE_INPUT.get());
    this.outputInventory = Bukkit.createInventory(null, rows * 9, Language.NAME_PULVERIZER.get() + " " + Language.INTERFACE_OUTPUT.get());
    // setContents places items slot by slot from index zero, so a larger inventory keeps items in
    // their old slots and leaves the new slots empty.
    inputInventory.setContents(inContents);
    outputInventory.setContents(outContents);
    manager.registerInventory(inputInventory, this);
    manager.registerInventory(outputInventory, this);
  }

  /**
   * Handles at most one input item per call: it returns after the first slot that has a recipe,
   * whether that item is processed or blocked.
   */
  private void pulverize() {
    if (isInputEmpty()) {
      return;
    }

    for (int index = 0; index < inputInventory.getSize(); ++index) {
      final ItemStack item = inputInventory.getItem(index);
      if (item != null && recipeManager.hasRecipe(item.getType())) {

        // Results are rolled fresh on each call, so a roll thrown away because the output is full
        // is simply rolled again on a later cycle.
        final List<ItemStack> results = recipeManager.getRecipeOf(item.getType()).calculateResults();
        boolean full = false;
        for (final ItemStack result : results) {
          // All results are checked before any is added, so a cycle delivers every rolled result
          // or none. One blocked result ends the whole call, leaving the input untouched and later
          // slots untried.
          if (isOutputFull(result, outputInventory.getType())) {
            full = true;
            break;
          }
        }
        if (full) {
          return;
        }
        for (final ItemStack result : results) {
          // Smoke and sound play once per result, so a roll that yields nothing still uses up the
          // input but shows no effect.
          baseLocation.getWorld().spawnParticle(Particle.SMOKE_LARGE, baseLocation.clone().add(0.5, 0.5, 0.5), 3, 0.25, 0.25, 0.25, 0);
          baseLocation.getWorld().playSound(baseLocation, Sound.BLOCK_GRAVEL_STEP, 0.8F, 0.5F);
          outputInventory.addItem(result);
        }
        // Takes exactly one item: a stack of 3 becomes 2, and a single item clears the slot rather
        // than leaving a zero-amount stack.
        if (item.getAmount() == 1) {
          inputInventory.setItem(index, null);
        } else {
          item.setAmount(item.getAmount() - 1);
        }
        return;
      }
    }
  }

  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    // Same gating as the mob slayer: with delay 10 the load runs on counts 0, 10, 20, and a zero
    // delay would throw from the modulo.
    if (enabled && clockCount % delay == 0) {
      return load;
    }
    return emptyLoad;
  }

  @Override
  public void loadData(final JsonObject json) {
    // If one of the strings saveData wrote is malformed, the IllegalArgumentException is printed
    // and the rest of the load is skipped. A bad input string therefore also leaves output
    // unloaded.
    try {
      this.inputInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("InputInventory").getAsString()));
      this.outputInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("OutputInventory").getAsString()));
    } catch (final IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void saveData(final JsonObject json) {
    json.addProperty("InputInventory", UtilInv.itemStackArrayToBase64(inputInventory.getContents()));
    json.addProperty("OutputInventory", UtilInv.itemStackArrayToBase64(outputInventory.getContents()));
  }

  @Override
  protected SmartInventory buildGUI() {
    final SmartInventory.Builder builder = SmartInventory.builder();
    final InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(final Player player, final InventoryContents contents) {
        // The middle-row buttons open the input and output inventories directly; the bottom row
        // holds the shared enable, upgrade and signal buttons.
        contents.set(SlotPos.of(1, 3), ClickableItem.of(new ItemBuilder(Material.CHEST).name("§6" + Language.INTERFACE_INPUT.get() + " " + Language.INTERFACE_INVENTORY.get())
            .build(), event -> {
          player.openInventory(inputInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5F);
        }));
        contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(Material.FURNACE).name("§6" + Language.INTERFACE_OUTPUT.get() + " " + Language.INTERFACE_INVENTORY.get())
            .build(), event -> {
          player.openInventory(outputInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5F);
        }));
        contents.set(SlotPos.of(2, 8), getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), getSignalButton(player, contents, this));
      }
    };
    return builder.size(3).title(Language.NAME_PULVERIZER.get()).provider(provider).build();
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
    if (signalSensitive) {
      enabled = !enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList(UpgradeType.PULVERIZER_SPEED_UPGRADE, UpgradeType.PULVERIZER_INVENTORY_UPGRADE);
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_PULVERIZER.get());
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    return Lists.newArrayList(this.inputInventory, this.outputInventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(final ItemStack item) {
    return this.inputInventory.addItem(item);
  }

  @Override
  public ItemStack getItem(final int inventoryIndex, final int contentIndex) {
    return this.outputInventory.getItem(contentIndex);
  }
}
