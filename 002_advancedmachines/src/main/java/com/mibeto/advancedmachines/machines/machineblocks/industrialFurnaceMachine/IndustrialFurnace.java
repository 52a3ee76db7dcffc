/*
 * Runs a furnace machine block that smelts items from a dropper-sized input inventory into a
 * matching output inventory. The clock calls produceWorkload, which returns a workload bound to
 * smeltItems only on ticks divisible by the current smelt delay, and an empty workload otherwise.
 * Upgrades recompute smeltsPerCycle and smeltDelay from base values read from machineOptions. Both
 * inventories are saved as Base64 strings, opened through a three-row GUI, and exposed to other
 * code as input (index 0) and output.
 */
package com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine;

import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.val;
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
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class IndustrialFurnace extends Machine implements MultiInventoryHolder {

  private final Inventory inputInventory;
  private final Inventory outputInventory;

  private final SmeltingRecipeInputHandler inputHandler;
  /**
   * Base values stay fixed so upgrades can recompute from them on every apply without compounding
   * earlier upgrades.
   */
  private final int baseSmeltsPerCycle;
  private final int baseSmeltDelay;

  private final UpgradeGUI<IndustrialFurnace> upgradeGUI;

  /**
   * Built once and reused on every firing tick; the lambda defers the call, so smeltItems runs
   * only when the clock executes the workload.
   */
  private final MachineWorkload load = MachineWorkload.of(this, () -> smeltItems());
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  /**
   * Effective values after upgrades; they start equal to the base values.
   */
  private int smeltsPerCycle;
  private int smeltDelay;

  public IndustrialFurnace(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.INDUSTRIAL_FURNACE);
    this.inputHandler = SmeltingRecipeInputHandler.get();
    this.inputInventory = Bukkit.createInventory(null, InventoryType.DROPPER, Language.NAME_INDUSTRIAL_FURNACE.get() + " " + Language.INTERFACE_INPUT.get());
    this.outputInventory = Bukkit.createInventory(null, InventoryType.DROPPER, Language.NAME_INDUSTRIAL_FURNACE.get() + " " + Language.INTERFACE_OUTPUT.get());
    this.upgradeGUI = new UpgradeGUI<>(this);
    // smeltDelay is used as a modulus in produceWorkload, so this config value must not be zero.
    this.baseSmeltDelay = machineOptions.getInt("BaseSmeltDelay");
    this.baseSmeltsPerCycle = machineOptions.getInt("BaseSmeltsPerCycle");
    this.smeltDelay = this.baseSmeltDelay;
    this.smeltsPerCycle = this.baseSmeltsPerCycle;
  }

  /**
   * Performs up to smeltsPerCycle single-item smelts per call, taking each item from the
   * lowest-index input slot that still has a smeltable item whose result fits in the output.
   */
  private void smeltItems() {
    if(isInputEmpty()) {
      return;
    }

    int smeltsDone = 0;
    int currentIndex = 0;
    // Holds slots that cannot give another smelt this call: empty, no recipe, output full, or just
    // emptied.
    Set<Integer> checkedSlots = Sets.newHashSet();
    // Also stops once every slot has been passed over, so a cycle with nothing left to smelt ends
    // early.
    while(smeltsDone < this.smeltsPerCycle && currentIndex < this.inputInventory.getSize()) {
      if(checkedSlots.contains(currentIndex)) {
        currentIndex++;
        continue;
      }

      val nextItem = this.inputInventory.getItem(currentIndex);
      if(nextItem == null) {
        checkedSlots.add(currentIndex++);
        continue;
      }

      val optionalRecipe = this.inputHandler.getRecipeOf(nextItem);
      if(!optionalRecipe.isPresent()) {
        checkedSlots.add(currentIndex++);
        continue;
      }

      val result = optionalRecipe.get().getResult();
      // A slot whose result will not fit is marked, so restarting the scan at 0 never retries it
      // this call.
      if(isOutputFull(result, this.outputInventory.getType())) {
        checkedSlots.add(currentIndex);
        currentIndex++;
        continue;
      }

      this.outputInventory.addItem(result);

      // Removing the last item clears the slot and marks it; otherwise the stack just shrinks by
      // one.
      if(nextItem.getAmount() == 1) {
        this.inputInventory.setItem(currentIndex, null);
        checkedSlots.add(currentIndex);
      } else {
        nextItem.setAmount(nextItem.getAmount() - 1);
      }

      // Block centre, used for the sound and smoke shown on every single smelt.
      val animLoc = this.baseLocation.clone().add(0.5, 0.5, 0.5);
      animLoc.getWorld().playSound(animLoc, Sound.BLOCK_BLASTFURNACE_FIRE_CRACKLE, 0.8F, 1.25F);
      animLoc.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, animLoc.clone().add(0,0.75,0), 2, 0.15, 0.25, 0.15, 0.0012);

      smeltsDone++;
      // The scan restarts at slot 0 after each smelt. Example with smeltsPerCycle 3, slot 0
      // holding 2 ore and slot 4 holding 5: slot 0 is smelted twice and then cleared, slots 1 to 3
      // are marked empty, and slot 4 gives the third smelt.
      currentIndex = 0;
    }

  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // With smeltDelay 20 this fires at clockCount 0, 20, 40 and so on; a disabled machine always
    // gets the empty workload.
    if(this.enabled && clockCount % this.smeltDelay == 0) {
      return this.load;
    } else {
      return this.emptyLoad;
    }
  }

  @Override
  public void loadData(JsonObject json) {
    try {
      // Output is decoded before input. An IllegalArgumentException is printed; if it comes from
      // the output decode, the input decode is never attempted.
      this.outputInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("OutputContent").getAsString()));
      this.inputInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("InputContent").getAsString()));
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void saveData(JsonObject json) {
    // These keys must match the ones read in loadData.
    json.addProperty("InputContent", UtilInv.itemStackArrayToBase64(this.inputInventory.getContents()));
    json.addProperty("OutputContent", UtilInv.itemStackArrayToBase64(this.outputInventory.getContents()));
  }

  @Override
  protected SmartInventory buildGUI() {
    val builder = SmartInventory.builder();
    val provider = new InventoryProvider() {
      @Override
      public void init(Player player, InventoryContents contents) {
        contents.set(SlotPos.of(1, 3), ClickableItem.of(new ItemBuilder(Material.CHEST).name(ChatColor.GOLD + Language.INTERFACE_INPUT.get() + " " + Language.INTERFACE_INVENTORY.get()).build(), event -> {
          player.openInventory(IndustrialFurnace.this.inputInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(Material.FURNACE).name(ChatColor.GOLD + Language.INTERFACE_OUTPUT.get() + " " + Language.INTERFACE_INVENTORY.get()).build(), event -> {
          player.openInventory(IndustrialFurnace.this.outputInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        // Here this is the anonymous provider, which is passed along to the inherited button
        // builders.
        contents.set(SlotPos.of(2, 8), getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), getSignalButton(player, contents, this));
      }
    };
    return builder.size(3).title(Language.NAME_INDUSTRIAL_FURNACE.get()).provider(provider).build();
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
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    // Every redstone dispense event flips enabled, so two pulses return the machine to its earlier
    // state. When the machine is not signal-sensitive, signals are ignored.
    if(this.signalSensitive) {
      this.enabled = !this.enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    // One entry for each of the two upgrade classes that call this furnace's setters.
    val list = Lists.<UpgradeType>newArrayList();
    list.add(UpgradeType.INDUSTRIAL_FURNACE_SPEED_UPGRADE);
    list.add(UpgradeType.INDUSTRIAL_FURNACE_AMOUNT_UPGRADE);
    return list;
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(PhoenixHologram hologram) {
    hologram.appendTextLine(ChatColor.YELLOW + Language.NAME_INDUSTRIAL_FURNACE.get());
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    // The order puts input first, so list position 0 matches inventoryIndex 0 in getItem.
    return Lists.newArrayList(this.inputInventory, this.outputInventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(ItemStack item) {
    // External insertion goes only to the input. Bukkit returns the stacks that did not fit, keyed
    // by argument index.
    return this.inputInventory.addItem(item);
  }

  @Override
  public ItemStack getItem(int inventoryIndex, int contentIndex) {
    // Only index 0 selects the input; any other value, including 1 or a negative number, reads the
    // output.
    switch (inventoryIndex) {
      case 0:
        return this.inputInventory.getItem(contentIndex);
      default:
        return this.outputInventory.getItem(contentIndex);
    }
  }

  @Override
  public Inventory getInputInventory() {
    return this.inputInventory;
  }

  @Override
  public Inventory getOutputInventory() {
    return this.outputInventory;
  }

  public int getBaseSmeltsPerCycle() {
    return baseSmeltsPerCycle;
  }

  public int getBaseSmeltDelay() {
    return baseSmeltDelay;
  }

  /**
   * Called by the upgrade classes. The value is not checked here, so callers must keep the delay
   * positive and the per-cycle count meaningful.
   */
  public void setSmeltsPerCycle(int smeltsPerCycle) {
    this.smeltsPerCycle = smeltsPerCycle;
  }

  public void setSmeltDelay(int smeltDelay) {
    this.smeltDelay = smeltDelay;
  }
}
