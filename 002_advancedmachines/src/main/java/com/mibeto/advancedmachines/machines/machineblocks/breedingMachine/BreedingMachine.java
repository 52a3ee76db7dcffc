/*
 * Runs a block machine that turns items in its storage inventory into a kibble counter and spends
 * that kibble to put nearby animals into love mode. The clock calls produceWorkload with a tick
 * count. It picks one of four prebuilt workloads, depending on whether the tick falls on the breed
 * delay, the kibble delay, both or neither. Each non-empty workload refreshes the hologram bar
 * after working. Upgrade classes overwrite the current range, delays, cost, capacity, rows and
 * animals per cycle through the setters, using values derived from the base fields. Kibble and
 * storage contents persist through saveData and loadData.
 */
package com.mibeto.advancedmachines.machines.machineblocks.breedingMachine;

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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.holograms.PhoenixHologramTextLine;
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
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BreedingMachine extends Machine implements MultiInventoryHolder {

  /**
   * Shared table of kibble values per material; produceKibble asks it once for each slot it
   * inspects.
   */
  private final KibbleConverter kibbleConverter;
  private final MachineManager machineManager;
  private final UpgradeGUI<BreedingMachine> upgradeGUI;
  /**
   * Base values come from the machine options and stay fixed. Upgrades compute current values from
   * them, so applying a new level replaces the old result instead of stacking on it.
   */
  @Getter
  private final int baseMaxKibble;
  @Getter
  private final int baseKibbleCost;
  @Getter
  private final int baseBreedDelay;
  @Getter
  private final int baseRange;
  @Getter
  private final int baseAnimalsPerCycle;
  @Getter
  private final int baseKibbleDelay;
  @Getter
  private final int baseInventoryRows;
  /**
   * Replaced with a new object by setInventorySize; getInventories and the GUI chest button read
   * this field each time, so they get the current inventory.
   */
  private Inventory inventory;
  /**
   * Box around the machine block that breedAnimals scans and showBounds draws; rebuilt whenever
   * the range changes.
   */
  private BoxedRegion region;
  /**
   * addKibble caps this at maxKibble, and breedAnimals only subtracts when at least kibbleCost
   * remains.
   */
  private int currentKibble;
  @Setter
  private int animalsPerCycle;
  @Setter
  private int maxKibble;
  @Setter
  private int kibbleCost;
  @Setter
  private int breedDelay;
  @Setter
  private int kibbleDelay;
  private int range;

  /**
   * Used on ticks that match both delays; kibble is produced before breeding, so items converted
   * this tick can pay for the same cycle.
   */
  private final MachineWorkload workLoad = MachineWorkload.of(this, () -> {
    this.onWork();
    this.updateHologram();
  });

  private final MachineWorkload breedLoad = MachineWorkload.of(this, () -> {
    this.breedAnimals();
    this.updateHologram();
  });

  private final MachineWorkload kibbleLoad = MachineWorkload.of(this, () -> {
    this.produceKibble();
    this.updateHologram();
  });

  /**
   * Returned when the machine is disabled or the tick matches neither delay.
   */
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  /**
   * Order matters: range is set before the region is built from it. Every current value starts
   * equal to its base until an upgrade applies. Storage holds rows times 9 slots, so
   * BaseInventoryRows 3 gives 27 slots.
   */
  public BreedingMachine(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.BREEDING_MACHINE);
    this.kibbleConverter = KibbleConverter.get();
    this.machineManager = AdvancedMachines.getInstance().getMachineManager();
    this.baseMaxKibble = this.machineOptions.getInt("BaseMaxKibble");
    this.baseKibbleCost = this.machineOptions.getInt("BaseKibbleCost");
    this.baseBreedDelay = this.machineOptions.getInt("BaseBreedDelay");
    this.baseKibbleDelay = this.machineOptions.getInt("BaseKibbleRefiningDelay");
    this.baseRange = this.machineOptions.getInt("BaseRange");
    this.baseAnimalsPerCycle = this.machineOptions.getInt("BaseAnimalsPerCycle");
    this.baseInventoryRows = this.machineOptions.getInt("BaseInventoryRows");
    this.currentKibble = 0;
    this.maxKibble = this.baseMaxKibble;
    this.kibbleCost = this.baseKibbleCost;
    this.breedDelay = this.baseBreedDelay;
    this.kibbleDelay = this.baseKibbleDelay;
    this.range = this.baseRange;
    this.inventory = Bukkit.createInventory(null, this.baseInventoryRows * 9, Language.NAME_BREEDING_MACHINE.get());
    this.upgradeGUI = new UpgradeGUI<>(this);
    this.region = new BoxedRegion(this.tileState.getBlock(), this.range);
    this.animalsPerCycle = this.baseAnimalsPerCycle;
  }

  /**
   * BoxedRegion takes the range only when it is constructed, so the region is rebuilt here;
   * setting the field alone would leave breedAnimals and showBounds on the old box.
   */
  public void setRange(final int range) {
    this.range = range;
    this.region = new BoxedRegion(this.tileState.getBlock(), this.range);
  }

  /**
   * A new inventory is created and the old contents are copied into it. The old object is
   * unregistered and the new one registered, so the machine manager's inventory lookup points at
   * the live inventory.
   */
  public void setInventorySize(final int rows) {
    this.machineManager.unregisterInventory(this.inventory);
    final ItemStack[] content = this.inventory.getContents();
    this.inventory = Bukkit.createInventory(null, rows * 9, Language.NAME_BREEDING_MACHINE.get());
    this.inventory.setContents(content);
    this.machineManager.registerInventory(this.inventory, this);
  }

  // Returns the amount of kibble that did not fit into the storage.
  public int addKibble(final int amount) {
    // Example: currentKibble 90, maxKibble 100, amount 25 gives overhead 15 and a full store of
    // 100; amount 5 gives 95 and overhead 0.
    int overhead = 0;

    if (this.currentKibble + amount > this.maxKibble) {
      overhead = (this.currentKibble + amount) - this.maxKibble;
      this.currentKibble = this.maxKibble;
    } else {
      this.currentKibble += amount;
    }

    return overhead;
  }

  private void updateHologram() {
    ((PhoenixHologramTextLine) this.hologram.getHologramLine(1)).update(this.getKibbleBar(8));
  }

  /**
   * Fraction of capacity filled, e.g. 25 of 100 gives 0.25.
   */
  private double getPercent() {
    return 1.0 / this.maxKibble * this.currentKibble;
  }

  private String getKibbleBar(final int size) {

    final StringBuilder builder = new StringBuilder();
    final String symbol = Language.DEEP_STORAGE_UNIT_SYMBOL.get();

    // The int cast rounds full cells down: size 8 at 0.3 gives 2 green and 6 red cells, so every
    // cell is green only when the store is completely full.
    int highs = (int) (size * this.getPercent());
    int lows = size - highs;

    // The §a and §c codes colour the cells green and red; §f makes the brackets white.
    builder.append("§f[§a");

    while (highs > 0) {
      builder.append(symbol);
      --highs;
    }
    builder.append("§c");

    while (lows > 0) {
      builder.append(symbol);
      --lows;
    }
    builder.append("§f]");

    return builder.toString();
  }

  /**
   * Shows the scanned area to players as END_ROD particles at the region's corners.
   */
  private void showBounds() {
    this.region.createCornerParticles(Particle.END_ROD, 1, this.baseLocation.getWorld(), 6);
  }

  /**
   * Kibble is made first so items converted this tick can fund breeding in the same tick.
   */
  private void onWork() {
    this.produceKibble();
    this.breedAnimals();
  }

  /**
   * Converts at most one stack per call. It scans slots in order and skips empty slots and
   * materials worth 0. It stops after handling the first valuable stack, or at once if the store
   * is already full.
   */
  private void produceKibble() {
    for (int i = 0; i < this.inventory.getSize(); i++) {
      if(this.currentKibble == this.maxKibble) {
        break;
      }
      final ItemStack item = this.inventory.getItem(i);

      if (item == null) {
        continue;
      }

      final int value = this.kibbleConverter.getKibbleValue(item);

      if (value == 0) {
        continue;
      }

      final int amount = item.getAmount();
      final int sum = amount * value;
      final int overhead = this.addKibble(sum);

      // Only whole leftover items stay in the slot. Example: currentKibble 90, max 100, a stack of
      // 5 worth 4 each gives sum 20 and overhead 10, so 10 / 4 = 2 items remain. If less than one
      // item's worth is left over, the slot is cleared.
      if (overhead > 0) {
        final int leftItems = overhead / value;
        if (leftItems != 0) {
          item.setAmount(leftItems);
          break;
        } else {
          this.inventory.setItem(i, null);
          break;
        }
      } else {
        // Everything fit, so the whole stack is consumed.
        this.inventory.setItem(i, null);
        break;
      }
    }
  }

  /**
   * Looks only at Animals inside the region's bounding box, in the order the world returns them.
   */
  private void breedAnimals() {
    final Collection<Entity> entities = this.tileState.getWorld().getNearbyEntities(this.region.getBoundingBox(),
        e -> e instanceof Animals);

    int amount = 0;

    for (final Entity entity : entities) {

      final Animals animal = (Animals) entity;

      // Animals already in love mode are skipped so kibble is not spent on them again.
      if (animal.isLoveMode()) {
        continue;
      }

      // Breeding stops once the kibble left cannot pay the cost.
      if (this.currentKibble - this.kibbleCost < 0) {
        break;
      }

      // 600 ticks is 30 seconds at 20 ticks per second; pairing the animals is left to the game's
      // own breeding.
      animal.setLoveModeTicks(600);
      animal.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, animal.getLocation(), 6, 0.5, 0.5, 0.5);
      this.currentKibble -= this.kibbleCost;
      ++amount;

      // Only animals that were actually fed count toward the animalsPerCycle cap.
      if (amount == this.animalsPerCycle) {
        break;
      }
    }

  }

  /**
   * Both delays serve as modulo divisors, so they must be non-zero. Example: breedDelay 20 and
   * kibbleDelay 5 give workLoad at tick 40, kibbleLoad at tick 45 and emptyLoad at tick 47.
   */
  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    // A disabled machine still gets a workload object, one that does nothing.
    if (!this.enabled) {
      return this.emptyLoad;
    }

    if (clockCount % this.breedDelay == 0) {
      if (clockCount % this.kibbleDelay == 0) {
        return this.workLoad;
      } else {
        return this.breedLoad;
      }
    } else {
      if (clockCount % this.kibbleDelay == 0) {
        return this.kibbleLoad;
      } else {
        return this.emptyLoad;
      }
    }
  }

  @Override
  public void loadData(final JsonObject json) {
    // Reads the keys that saveData writes. If decoding the contents throws
    // IllegalArgumentException, the error is printed and the inventory keeps what it held before.
    this.currentKibble = json.get("Kibble").getAsInt();
    try {
      this.inventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("Content").getAsString()));
    } catch (final IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void saveData(final JsonObject json) {
    json.addProperty("Kibble", this.currentKibble);
    // The whole getContents array is stored as one Base64 string.
    json.addProperty("Content", UtilInv.itemStackArrayToBase64(this.inventory.getContents()));
  }

  /**
   * Builds a three-row menu. Its info item is filled in init, so its figures reflect the moment
   * the menu was opened. It has buttons to open storage and show the area, and the bottom row
   * holds the enabler, upgrade and signal buttons from the base class.
   */
  @Override
  protected SmartInventory buildGUI() {

    final SmartInventory.Builder builder = SmartInventory.builder();

    final InventoryProvider provider = new InventoryProvider() {

      @Override
      public void init(final Player player, final InventoryContents contents) {

        contents.set(SlotPos.of(0, 4),
            ClickableItem.empty(new ItemBuilder(Material.HAY_BLOCK)
                .name("§6" + Language.NAME_BREEDING_MACHINE.get())
                .lore("")
                .lore("§e" + Language.BREEDER_KIBBLE.get() + ": §f" + BreedingMachine.this.currentKibble
                    + " §e/§f " + BreedingMachine.this.maxKibble)
                .lore(BreedingMachine.this.getKibbleBar(20))
                .lore("")
                .lore("§e" + Language.BREEDER_KIBBLE_PER_BREED.get() + ": §f" + BreedingMachine.this.kibbleCost)
                .lore("§e" + Language.BREEDER_ANIMALS.get() + ": §f" + BreedingMachine.this.animalsPerCycle)
                .build()));

        contents.set(SlotPos.of(1, 3), ClickableItem.of(new ItemBuilder(Material.CHEST)
            .name("§6" + Language.INTERFACE_INVENTORY.get()).build(), event -> {
              player.openInventory(BreedingMachine.this.inventory);
              UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
            }));

        contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(BreedingMachine.this.heads.get("Frame"))
            .name("§6" + Language.INTERFACE_SHOW_AREA.get()).build(), event -> {
              BreedingMachine.this.showBounds();
              UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
            }));

        contents.set(SlotPos.of(2, 8), BreedingMachine.this.getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), BreedingMachine.this.getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), BreedingMachine.this.getSignalButton(player, contents, this));

      }
    };

    return builder.size(3).title(Language.NAME_BREEDING_MACHINE.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(final BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(final PlayerInteractEvent event) {
    // Any interaction with the block opens the menu.
    this.openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(final BlockDispenseEvent event) {
    // Each signal flips enabled, so a second signal restores the previous state; a machine that is
    // not signal sensitive ignores signals.
    if (this.signalSensitive) {
      this.enabled = !this.enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    final List<UpgradeType> list = Lists.newArrayList();
    list.add(UpgradeType.BREEDING_MACHINE_RANGE_UPGRADE);
    list.add(UpgradeType.BREEDING_MACHINE_BREED_SPEED_UPGRADE);
    list.add(UpgradeType.BREEDING_MACHINE_KIBBLE_SPEED_UPGRADE);
    list.add(UpgradeType.BREEDING_MACHINE_KIBBLE_COST_UPGRADE);
    list.add(UpgradeType.BREEDING_MACHINE_MAX_KIBBLE_UPGRADE);
    list.add(UpgradeType.BREEDING_MACHINE_INVENTORY_UPGRADE);
    list.add(UpgradeType.BREEDING_MACHINE_AMOUNT_UPGRADE);
    return list;
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {


    hologram.appendTextLine("§e" + Language.NAME_BREEDING_MACHINE.get());
    hologram.appendTextLine(this.getKibbleBar(8));

  }

  /**
   * One inventory serves as both input and output, so this returns a one-element list and getItem
   * ignores inventoryIndex.
   */
  @Override
  public ArrayList<Inventory> getInventories() {
    return Lists.<Inventory>newArrayList(this.inventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(final ItemStack item) {
    return this.inventory.addItem(item);
  }

  @Override
  public ItemStack getItem(final int inventoryIndex, final int contentIndex) {
    return this.inventory.getItem(contentIndex);
  }

  @Override
  public Inventory getInputInventory() {
    return this.inventory;
  }

  @Override
  public Inventory getOutputInventory() {
    return this.inventory;
  }

}
