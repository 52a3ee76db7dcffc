/*
 * Runs a machine that, on clock ticks spaced by its delay, takes one block item from its storage
 * inventory and places it in the first free space in front of it, within its range. The clock asks
 * produceWorkload for work. On matching ticks it gets a workload that calls placeBlock. placeBlock
 * picks the first block stack and hands it to createBlock, which finds a target and schedules the
 * world change on the main server thread. Delay, range and inventory size start from config
 * values, and the upgrade classes overwrite them through the setters. One inventory serves as
 * input, output and saved contents.
 */
package com.mibeto.advancedmachines.machines.machineblocks.blockPlacer;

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
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilChunk;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;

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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class BlockPlacer extends Machine implements MultiInventoryHolder {

  // Block types that count as free space a block may be placed into
  private static final ImmutableSet<Material> IGNORED_MATERIALS = ImmutableSet.<Material>builder().add(Material.AIR)
      .add(Material.WATER).add(Material.LAVA).add(Material.CAVE_AIR).build();
  /**
   * Base values are read once from the machine's options. Upgrades add to these rather than to the
   * current values, so applying an upgrade again does not stack.
   */
  private final int baseRows;

  private final int baseRange;
  private final int baseDelay;
  private final UpgradeGUI<BlockPlacer> upgradeGUI;
  /**
   * Current tick interval and scan distance. They start at the base values and are replaced by
   * setDelay and setRange.
   */
  private int delay;
  private int range;
  /**
   * setInventorySize replaces this inventory with a new object rather than resizing it, so an old
   * reference goes stale after an upgrade.
   */
  private Inventory inventory;
  private final AdvancedMachines plugin = AdvancedMachines.getInstance();
  private final MachineManager manager = plugin.getMachineManager();
  /**
   * Both workloads are built once and reused every tick. Only the non-empty one runs placeBlock
   * when executed.
   */
  private final MachineWorkload load = MachineWorkload.of(this, () -> this.placeBlock());
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  public BlockPlacer(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.BLOCK_PLACER);
    this.baseRange = machineOptions.getInt("BasePlaceRange");
    this.baseDelay = machineOptions.getInt("BasePlaceDelay");
    this.baseRows = machineOptions.getInt("BaseInventoryRows");
    this.upgradeGUI = new UpgradeGUI<>(this);
    // The slot count is rows times nine, e.g. 3 rows make 27 slots. The manager is not told about
    // this inventory here; setInventorySize registers the replacement.
    this.inventory = Bukkit.createInventory(null, machineOptions.getInt("BaseInventoryRows") * 9,
                                            Language.NAME_BLOCK_PLACER.get() + " " + Language.INTERFACE_INVENTORY.get()
    );
    this.delay = this.baseDelay;
    this.range = this.baseRange;
  }

  /**
   * A Bukkit inventory cannot change size, so a new one is created and the old contents are copied
   * into it. The manager's registration then moves from the old inventory to the new one, so the
   * manager maps the new inventory to this machine.
   */
  public void setInventorySize(final int rows) {
    manager.unregisterInventory(inventory);
    final ItemStack[] content = inventory.getContents();
    this.inventory = Bukkit.createInventory(null, rows * 9,
                                            Language.NAME_BLOCK_PLACER.get() + " " + Language.INTERFACE_INVENTORY.get()
    );
    inventory.setContents(content);
    manager.registerInventory(inventory, this);
  }

  /**
   * Places at most one block per call. The first slot holding a block-type item is tried, and
   * non-block items are skipped. The method returns after that slot whether or not placing worked.
   * One item is removed only when createBlock reports a target, and a stack of 1 clears the slot
   * instead of dropping to amount 0.
   */
  private void placeBlock() {

    if (isInputEmpty()) {
      return;
    }

    for (int index = 0; index < inventory.getSize(); index++) {
      final ItemStack next = inventory.getItem(index);
      if (next != null) {
        final Material type = next.getType();
        if (type.isBlock()) {
          if (createBlock(next)) {
            if (next.getAmount() == 1) {
              inventory.setItem(index, null);
            } else {
              next.setAmount(next.getAmount() - 1);
            }
          }
          return;
        }
      }
    }

  }

  /**
   * Walks outward from the machine along its facing direction, one block per step, and picks the
   * first empty block, e.g. range 3 checks offsets 1, 2 and 3. An unloaded chunk ends the search
   * with false, so nothing is consumed. A true result means only that a target was found, because
   * the world change itself is deferred.
   */
  private boolean createBlock(final ItemStack item) {
    final Vector direction = this.facingDirection.getDirection();
    final Location startLocation = baseLocation;

    Block blockToPlace = null;

    for (int i = 1; i <= this.range; i++) {
      final Location nextLoc = startLocation.clone().add(direction.clone().multiply(i));
      if (!UtilChunk.isChunkLoaded(nextLoc)) {
        return false;
      }
      final Block next = nextLoc.getBlock();
      if (IGNORED_MATERIALS.contains(next.getType())) {
        blockToPlace = next;
        break;
      }
    }

    if (blockToPlace == null) {
      return false;
    }

    // The state is captured now so the deferred task writes to this exact block position.
    final BlockState state = blockToPlace.getState();
    // Adding 0.5 on each axis centres the smoke and the sound in the target block.
    final Location displayLoc = blockToPlace.getLocation().clone().add(0.5, 0.5, 0.5);
    displayLoc.getWorld().spawnParticle(Particle.SMOKE_LARGE, displayLoc, 3, 0.3, 0.3, 0.3, 0.0);
    displayLoc.getWorld().playSound(displayLoc, Sound.BLOCK_STONE_STEP, 0.5f, 0.75f);

    final Location targetLocation = blockToPlace.getLocation();

    // runTask runs the change on the main server thread on a later tick, so both chunks are
    // checked again in case they unloaded in between. When handleMachinePlaceBlock returns false,
    // the state takes the item's material and update(true) forces it in.
    Bukkit.getScheduler().runTask(plugin, () -> {
      if (UtilChunk.isChunkLoaded(targetLocation) && UtilChunk.isChunkLoaded(this.baseLocation)) {
        if (!manager.handleMachinePlaceBlock(item, state.getBlock(), BlockPlacer.this)) {
          state.setType(item.getType());
          state.update(true);
        }
      }
    });

    return true;
  }

  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    // Work is produced only on ticks that are multiples of the delay while the machine is enabled,
    // e.g. delay 20 gives ticks 0, 20 and 40. The delay is the modulus here, so it must be
    // non-zero.
    if (clockCount % this.delay == 0 && this.enabled) {
      return this.load;
    } else {
      return this.emptyLoad;
    }
  }

  @Override
  public void loadData(final JsonObject json) {
    // Restores the Base64 item array that saveData writes under the same Contents key.
    inventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("Contents").getAsString()));
  }

  @Override
  public void saveData(final JsonObject json) {
    json.addProperty("Contents", UtilInv.itemStackArrayToBase64(inventory.getContents()));
  }

  @Override
  protected SmartInventory buildGUI() {
    final SmartInventory.Builder builder = SmartInventory.builder();

    final InventoryProvider provider = new InventoryProvider() {

      @Override
      public void init(final Player player, final InventoryContents contents) {

        // Row 1, column 4 of the three-row menu holds a chest button that opens the storage
        // inventory.
        contents.set(SlotPos.of(1, 4), ClickableItem.of(new ItemBuilder(Material.CHEST)
                                                            .name("§6" + Language.INTERFACE_INVENTORY.get()).build(),
                                                        event -> {
                                                          player.openInventory(BlockPlacer.this.inventory);
                                                          UtilPlayer
                                                              .playSound(player, Sound.UI_BUTTON_CLICK, 1.0f, 1.5f);
                                                        }
        ));

        // The enable, upgrade and signal buttons come from the base class and sit along the bottom
        // row.
        contents.set(SlotPos.of(2, 8), getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), getSignalButton(player, contents, this));

      }
    };

    return builder.size(3).title(Language.NAME_BLOCK_PLACER.get()).provider(provider).build();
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
    // Each signal flips the state, so a second signal undoes the first. Machines that are not
    // signal-sensitive ignore signals.
    if (signalSensitive) {
      enabled = !enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists
        .newArrayList(UpgradeType.BLOCK_PLACER_SPEED_UPGRADE, UpgradeType.BLOCK_PLACER_RANGE_UPGRADE,
                      UpgradeType.BLOCK_PLACER_INVENTORY_UPGRADE
        );
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_BLOCK_PLACER.get());
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    // A single-element list, since this machine has only one inventory.
    return Lists.<Inventory>newArrayList(inventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(final ItemStack item) {
    return inventory.addItem(item);
  }

  @Override
  public ItemStack getItem(final int inventoryIndex, final int contentIndex) {
    // The inventory index is ignored because there is only one inventory, and contentIndex is the
    // slot.
    return inventory.getItem(contentIndex);
  }

  @Override
  public Inventory getInputInventory() {
    // Input and output are the same inventory, so items added here are the ones placeBlock later
    // uses.
    return inventory;
  }

  @Override
  public Inventory getOutputInventory() {
    return inventory;
  }

  public int getBaseRows() {
    return this.baseRows;
  }

  public int getBaseRange() {
    return this.baseRange;
  }

  public int getBaseDelay() {
    return this.baseDelay;
  }

  public void setDelay(final int delay) {
    this.delay = delay;
  }

  public void setRange(final int range) {
    this.range = range;
  }

}
