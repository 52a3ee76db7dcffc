/*
 * Gathers dropped item entities inside a box around the machine's block into one internal
 * inventory on a clock-driven schedule. produceWorkload gives the clock the pickup workload only
 * while the machine is enabled and the clock count is a multiple of pickupDelay; otherwise it
 * gives an empty one. Radius, rows and delay start from machine options and are changed by the
 * upgrade classes through setRadius, setInventoryRows and setPickupDelay, which rebuild the region
 * or inventory. The one inventory serves as input and output, is saved to JSON as Base64, and its
 * manager registration follows it when replaced.
 */
package com.mibeto.advancedmachines.machines.machineblocks.collectorMachine;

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
import com.mibeto.advancedmachines.rangeSystem.BoxedRegion;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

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
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CollectorMachine extends Machine implements MultiInventoryHolder {

  /**
   * Used to move the inventory registration when setInventoryRows swaps in a new inventory.
   */
  private final MachineManager machineManager;

  /**
   * Base delay comes from the options; pickupDelay is the current interval, in clock counts, that
   * the speed upgrade rewrites.
   */
  private final int basePickupDelay;
  private int pickupDelay;
  private final UpgradeGUI<CollectorMachine> upgradeGUI;

  /**
   * Replaced by setInventoryRows, so every user reads the field at call time instead of keeping a
   * reference.
   */
  private Inventory inventory;

  private final int baseInventoryRows;
  private final int baseRadius;
  /**
   * When true, each pickup is first reported as an EntityPickupItemEvent for the online owner,
   * which may cancel it.
   */
  private final boolean firePickupEvents;

  private int rows;
  private int radius;

  /**
   * Rebuilt by setRadius; getNearbyItems queries its bounding box.
   */
  private BoxedRegion region;

  /**
   * Built once so produceWorkload returns the same objects on every clock count.
   */
  private final MachineWorkload load;
  private final MachineWorkload emptyLoad;

  public CollectorMachine(UUID machineID, UUID ownerID, Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.COLLECTOR_MACHINE);
    load = MachineWorkload.of(this, () -> this.pickupItems());
    emptyLoad = MachineWorkload.empty(this);
    this.machineManager = AdvancedMachines.getInstance().getMachineManager();
    this.baseRadius = this.machineOptions.getInt("BaseRadius");
    this.firePickupEvents = this.machineOptions.getBoolean("FirePickupEvents");
    this.radius = this.baseRadius;
    this.region = new BoxedRegion(this.tileState.getBlock(), this.radius);
    this.baseInventoryRows = this.machineOptions.getInt("BaseInventoryRows");
    this.rows = this.baseInventoryRows;
    // Slots are rows times 9, for example 3 rows give 27 slots.
    this.inventory = Bukkit.createInventory(null, rows * 9, Language.NAME_COLLECTOR_MACHINE.get());
    this.basePickupDelay = this.machineOptions.getInt("BasePickupDelay");
    this.pickupDelay = this.basePickupDelay;
    this.upgradeGUI = new UpgradeGUI<>(this);
  }

  /**
   * Unregisters the old inventory, copies its contents into a new one of rows times 9 slots and
   * registers that. Example: 3 to 5 rows copies 27 slots into the first 27 of 45.
   */
  public void setInventoryRows(int rows) {
    // Must happen before the field is overwritten, since the old reference is lost afterwards.
    this.machineManager.unregisterInventory(this.inventory);
    this.rows = rows;
    ItemStack[] contents = this.inventory.getContents();
    this.inventory = Bukkit.createInventory(null, this.rows * 9);
    this.inventory.setContents(contents);
    this.machineManager.registerInventory(this.inventory, this);
  }

  /**
   * The new box takes effect on the next pickup pass.
   */
  public void setRadius(int radius){
    this.radius = radius;
    this.region = new BoxedRegion(this.tileState.getBlock(), this.radius);
  }

  /**
   * The filter keeps only dropped-item entities, so the cast to Item holds.
   */
  private Set<Item> getNearbyItems(){
    Set<Item> items = Sets.newHashSet();
    for(Entity entity : this.baseLocation.getWorld().getNearbyEntities(this.region.getBoundingBox(), nearby -> nearby.getType() == EntityType.DROPPED_ITEM)){
      items.add((Item) entity);
    }
    return items;
  }

  private void showBounds(){
    this.region.createCornerParticles(Particle.END_ROD, 1, this.baseLocation.getWorld(), 6);
  }

  /**
   * Each pass claims every unclaimed item in range with a scoreboard tag, optionally fires a
   * pickup event, moves the stack into the inventory, removes the entity and drops what did not
   * fit above the machine.
   */
  private void pickupItems(){
    for(Item item : this.getNearbyItems()){
      // Items already claimed by a collector are skipped
      if(item.getScoreboardTags().contains("__OCCUPIED")){
        continue;
      }
      // Tagged before the event so other collectors checking the tag skip this item.
      item.getScoreboardTags().add("__OCCUPIED");

      if(this.firePickupEvents){
        // With the owner offline no event is fired and the pickup goes ahead.
        Optional<Player> optionalOwner = this.getOnlinePlayer();
        if(optionalOwner.isPresent()){
          EntityPickupItemEvent event = new EntityPickupItemEvent(optionalOwner.get(), item, 0);
          Bukkit.getPluginManager().callEvent(event);
          // A cancelled pickup releases the claim and the pass goes on with the next item.
          if(event.isCancelled()){
            item.getScoreboardTags().remove("__OCCUPIED");
            continue;
          }
          // Continues with the item the event holds.
          item = event.getItem();
        }
      }

      // addItem returns the stacks that did not fit, keyed by index; it is empty when all fit.
      // Example: a 64 stack with room for 40 leaves 24.
      HashMap<Integer, ItemStack> leftovers = this.inventory.addItem(item.getItemStack());
      item.getWorld().spawnParticle(Particle.PORTAL, item.getLocation(), 3, 0.1, 0.1, 0.1, 0);
      // The entity is removed even when only part fit; the remainder is dropped again below.
      item.remove();

      for(ItemStack lost : leftovers.values()){
        if(lost.getType() != Material.AIR){
          // Cloned because Location.add changes the location it is called on; the drop lands one
          // block above the machine.
          this.baseLocation.getWorld().dropItem(this.baseLocation.clone().add(0,1,0), lost);
        }
      }

    }
  }


  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // Example: with pickupDelay 20 the pickup runs at counts 0, 20, 40 and so on.
    if(this.enabled && clockCount % this.pickupDelay == 0){
      return load;
    }
    return this.emptyLoad;
  }

  @Override
  public void loadData(JsonObject json) {
    // Restores the inventory from the Base64 string under "Inventory"; a decode failure raising
    // IllegalArgumentException is printed and leaves the contents as they were.
    try{
      this.inventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("Inventory").getAsString()));
    }catch (IllegalArgumentException e){
      e.printStackTrace();
    }
  }

  @Override
  public void saveData(JsonObject json) {
    // Written under the same key loadData reads.
    json.addProperty("Inventory", UtilInv.itemStackArrayToBase64(this.inventory.getContents()));
  }

  /**
   * Builds a three-row menu: a chest button opens the storage, a frame head shows the area, and
   * the bottom row holds the enable, upgrade and signal buttons from the base class.
   */
  @Override
  protected SmartInventory buildGUI() {
    SmartInventory.Builder builder = SmartInventory.builder();


    InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(Player player, InventoryContents contents) {

        contents.set(SlotPos.of(1,3), ClickableItem.of(new ItemBuilder(Material.CHEST).name("§6" + Language.INTERFACE_INVENTORY.get()).build(), event -> {
          // Reads the field on click, so after a row upgrade the new inventory opens.
          player.openInventory(CollectorMachine.this.inventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
        }));

        contents.set(SlotPos.of(1,5), ClickableItem.of(new ItemBuilder(CollectorMachine.this.heads.get("Frame")).name("§6" + Language.INTERFACE_SHOW_AREA.get()).build(), event -> {
          CollectorMachine.this.showBounds();
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
        }));


        contents.set(SlotPos.of(2, 8), CollectorMachine.this.getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), CollectorMachine.this.getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), CollectorMachine.this.getSignalButton(player, contents, this));


      }
    };

    return builder.size(3).title(Language.NAME_COLLECTOR_MACHINE.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(BlockBreakEvent event) {
    // Breaking is always allowed.
    return true;
  }

  @Override
  protected void onInteract(PlayerInteractEvent event) {
    this.openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(BlockDispenseEvent event) {
    // Each redstone dispense toggles the machine, but only when it is signal sensitive.
    if(this.signalSensitive){
      this.enabled = !this.enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    // One type per upgrade class in this package: range, speed and inventory.
    return Lists.newArrayList(UpgradeType.COLLECTOR_RANGE_UPGRADE,
        UpgradeType.COLLECTOR_SPEED_UPGRADE,
        UpgradeType.COLLECTOR_INVENTORY_UPGRADE);
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    // A single-element list, since the machine has only one inventory.
    return Lists.<Inventory>newArrayList(this.inventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(ItemStack item) {
    return this.inventory.addItem(item);
  }

  @Override
  public ItemStack getItem(int inventoryIndex, int contentIndex) {
    // inventoryIndex is ignored because there is only one inventory.
    return this.inventory.getItem(contentIndex);
  }

  @Override
  public Inventory getInputInventory() {
    // Input and output are the same inventory.
    return this.inventory;
  }

  @Override
  public Inventory getOutputInventory() {
    return this.inventory;
  }

  @Override
  protected void initHologram(PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_COLLECTOR_MACHINE.get());
  }

  public int getBasePickupDelay() {
    return basePickupDelay;
  }

  public int getPickupDelay() {
    return pickupDelay;
  }

  public void setPickupDelay(int pickupDelay) {
    this.pickupDelay = pickupDelay;
  }

  public int getBaseInventoryRows() {
    return baseInventoryRows;
  }

  public int getBaseRadius() {
    return baseRadius;
  }
}
