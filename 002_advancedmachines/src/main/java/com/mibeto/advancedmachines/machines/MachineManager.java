/*
 * Keeps the in-memory registry of placed machines in sync with the world and routes Bukkit events
 * to the machine on the affected block. Each machine is saved as a JSON string in its block's
 * persistent data container; loading a chunk rebuilds machines from that JSON, and unloading or
 * shutdown writes their state back. Four maps share the same machines: by block, by id, by the
 * block's own inventory, and by each extra inventory the machine owns. Every path that adds a
 * machine fills all of them, and every path that drops one clears them, also adding or removing
 * workload producers.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.IManager;
import com.mibeto.advancedmachines.clock.WorkloadManager;
import com.mibeto.advancedmachines.listener.MachineListener;
import com.mibeto.advancedmachines.machines.machineblocks.deepStorageUnit.DeepStorageUnit;
import com.mibeto.advancedmachines.machines.machineblocks.filterHopper.FilteredHopper;
import com.mibeto.advancedmachines.util.LocationAdapter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.crytec.phoenix.api.nbt.NBTCompound;
import net.crytec.phoenix.api.nbt.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class MachineManager implements IManager {

  /**
   * One stick instance shared by every placeholder slot.
   */
  private static final ItemStack STICK = new ItemStack(Material.STICK);
  /**
   * Filler for a 9-slot block inventory on load, with sticks at indices 0, 2, 4, 6 and 8 and empty
   * odd slots.
   */
  private static final ItemStack[] PLACEHOLDER_CONTENT = new ItemStack[] {STICK, null, STICK, null, STICK, null, STICK, null, STICK};
  /**
   * Key name in the tile's persistent data container; its presence marks a block as a machine even
   * while it is not loaded.
   */
  private static final String TILE_KEY = "MachineData";

  private final WorkloadManager workloadManager;
  private final NamespacedKey tileKey;
  private final Gson gson;

  /**
   * Looked up by isMachineLoaded; entries are added and removed together with loadedMachines.
   */
  private final Map<UUID, Machine> machineCache;   // Tracks all loaded machines by their id
  /**
   * Keyed by block, so lookups from block events need no tile data read; membership here is what
   * isLoadedMachine tests.
   */
  private final Map<Block, Machine> loadedMachines; // Tracks all currently loaded machines
  /**
   * The block's own inventory, matched against hopper transfers in handleInventory to push items
   * into the machine or pull them out.
   */
  private final Map<Inventory, Machine> blockedInventories; // Tracks the block inventories of machines, kept filled with placeholder items
  /**
   * Inventories that reopen the machine GUI when closed; filled at create and load time and
   * through registerInventory.
   */
  private final Map<Inventory, Machine> machineInventories; // Tracks all inventories of machines that are active in the world

  public MachineManager(AdvancedMachines plugin) {
    this.tileKey = new NamespacedKey(plugin, TILE_KEY);
    this.gson = new Gson();
    this.machineCache = Maps.newHashMap();
    this.loadedMachines = Maps.newHashMap();
    this.blockedInventories = Maps.newHashMap();
    this.machineInventories = Maps.newHashMap();
    this.workloadManager = plugin.getWorkloadManager();
  }

  public Optional<Machine> getMachine(final Block block) {
    return Optional.ofNullable(loadedMachines.get(block));
  }

  /**
   * Counts currently loaded machines per type into chat lines using Minecraft § colour codes. With
   * two filtered hoppers and one storage unit it lists each type's internal name with its count
   * and ends with "Sum: 3". Type order follows the HashMap and is not fixed.
   */
  public List<String> getMachineCountInfo() {
    final Map<MachineType, Integer> machineCounts = Maps.newHashMap();
    for (final Machine machine : loadedMachines.values()) {
      machineCounts.compute(machine.getType(), (type, count) -> {
        return count == null ? 1 : count + 1;
      });
    }
    final long fullSize = machineCounts.values().stream().mapToInt(i -> i).sum();
    final List<String> debugList = Lists.newArrayList();
    debugList.add("§e------------ §6Debug§e ------------");
    debugList.add("");
    for (final MachineType type : machineCounts.keySet()) {
      debugList.add("§e" + type.getInternalName() + ": §f" + machineCounts.get(type));
    }
    debugList.add("");
    debugList.add("§eSum: §f" + fullSize);
    return debugList;
  }

  @Override
  public void onStartUp(final AdvancedMachines plugin) {
    // Chunks already loaded at enable time raise no ChunkLoadEvent, so each world's loaded chunks
    // are scanned here.
    MachineListener.register(plugin);
    plugin.getLogger().info("Enabling MachineManager...");
    for (final World world : Bukkit.getWorlds()) {
      for (final Chunk chunk : world.getLoadedChunks()) {
        this.loadMachinesOf(chunk);
      }
    }
  }

  @Override
  public void onShutDown(final AdvancedMachines plugin) {
    plugin.getLogger().info("Disabling MachineManager...");
    // Unloading writes each machine's state back into its tile, so state survives a restart.
    for (final World world : Bukkit.getWorlds()) {
      for (final Chunk chunk : world.getLoadedChunks()) {
        this.unloadMachinesOf(chunk);
      }
    }
  }

  public void handleChunkLoad(final ChunkLoadEvent event) {
    // A freshly generated chunk has never held a placed machine, so scanning its tiles is skipped.
    if (event.isNewChunk()) {
      return;
    }
    this.loadMachinesOf(event.getChunk());
  }

  public void handleChunkUnload(final ChunkUnloadEvent event) {
    this.unloadMachinesOf(event.getChunk());
  }

  public void handleInventoryClose(final InventoryCloseEvent event) {
    // Reopening is deferred one tick because opening an inventory during its own close event is
    // not reliable; the machine is looked up again when the task runs.
    if (this.machineInventories.containsKey(event.getInventory())) {
      Bukkit.getScheduler().runTask(AdvancedMachines.getInstance(), () -> {
        this.machineInventories.get(event.getInventory()).openGUI((Player) event.getPlayer());
      });
    }
  }

  public void handleBlockBreak(final BlockBreakEvent event) {
    if (event.isCancelled()) {
      return;
    }
    // Any break of a loaded machine block is cancelled; when initBlockBreak agrees, the block is
    // removed by hand instead, so only the drops chosen here appear.
    final BlockState state = event.getBlock().getState();
    if (this.isLoadedMachine(state)) {
      final Machine machine = this.loadedMachines.get(state.getBlock());
      final Location dropLoc = state.getLocation().clone().add(0.5, 0.5, 0.5);
      // Removing the machine before touching the block stops it from being looked up or ticked in
      // the meantime.
      if (machine.initBlockBreak(event)) {

        this.removeMachine(machine);
        // The block inventory holds only placeholder sticks, which are cleared rather than
        // dropped.
        if (state instanceof InventoryHolder) {
          ((InventoryHolder) state).getInventory().clear();
        }
        if (machine instanceof MultiInventoryHolder) {
          final World dropWorld = dropLoc.getWorld();
          for (final Inventory inv : ((MultiInventoryHolder) machine).getInventories()) {
            for (final ItemStack item : inv.getContents()) {
              if (item != null) {
                dropWorld.dropItem(dropLoc, item);
              }
            }
          }
        }
        // The dropped item is the type's plain base item, so stored internal state is not carried
        // on it.
        final NBTItem nbt = new NBTItem(machine.type.getBaseItem());

        state.getWorld().dropItem(dropLoc, nbt.getItem());
        state.setType(Material.AIR);
        state.update(true);
      }
      event.setCancelled(true);
    }
  }

  public void handleInteract(final PlayerInteractEvent event) {
    if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
      return;
    }
    final Block clickedBlock = event.getClickedBlock();
    if (clickedBlock == null) {
      return;
    }
    final BlockState state = clickedBlock.getState();
    // Sneaking with a placeable block in hand lets the normal click go through so a block can be
    // placed against the machine; every other right-click is cancelled and handed to the machine.
    if (this.isLoadedMachine(state) && !(event.getItem() != null && event.getItem().getType().isBlock() && event.getPlayer().isSneaking())) {
      event.setCancelled(true);
      this.loadedMachines.get(clickedBlock).onInteract(event);
    }
  }

  public void handleBlockExplode(final BlockExplodeEvent event) {
    // Machine blocks are taken out of the explosion list so they survive; the list is edited in
    // place because the event reads it back.
    final List<Block> blocks = event.blockList();
    final List<Integer> invalids = Lists.newArrayList();
    for (int index = 0; index < blocks.size(); index++) {
      if (this.isLoadedMachine(blocks.get(index).getState())) {
        invalids.add(index);
      }
    }
    // Remove from the back so the remaining indices stay valid
    for (int i = invalids.size() - 1; i >= 0; i--) {
      blocks.remove((int) invalids.get(i));
    }
  }

  public void handleBlockExplode(final EntityExplodeEvent event) {
    // Same filtering as the block explosion handler, for explosions caused by entities.
    final List<Block> blocks = event.blockList();
    final List<Integer> invalids = Lists.newArrayList();
    for (int index = 0; index < blocks.size(); index++) {
      if (this.isLoadedMachine(blocks.get(index).getState())) {
        invalids.add(index);
      }
    }
    // Remove from the back so the remaining indices stay valid
    for (int i = invalids.size() - 1; i >= 0; i--) {
      blocks.remove((int) invalids.get(i));
    }
  }

  public void handleRedstone(final BlockDispenseEvent event) {
    // A dispense from a machine block is handed to the machine and cancelled, so the dropper or
    // dispenser never ejects its placeholder sticks.
    final BlockState state = event.getBlock().getState();
    if (!this.isLoadedMachine(state)) {
      return;
    }
    this.loadedMachines.get(state.getBlock()).onRedstoneSignal(event);
    event.setCancelled(true);
  }

  /**
   * Returns false when the item has no placement compound. The stored type name goes to
   * MachineType.valueOf, which throws IllegalArgumentException for an unknown name. The new
   * machine takes its owner from the machine passed in, not from whoever places the block.
   */
  public boolean handleMachinePlaceBlock(final ItemStack item, final Block placed, final Machine machine) {
    final NBTItem nbt = new NBTItem(item);
    if (!nbt.hasKey("_PlaceckActions")) {
      return false;
    }
    final NBTCompound compound = nbt.getCompound("_PlaceckActions");
    final String key = compound.getString("MachineBlockPlace");
    final MachineType type = MachineType.valueOf(key);
    final TileState state = TileStateCreator.setBlock(placed, type.getBaseMaterial(), BlockFace.DOWN);
    this.createMachine(state, type, machine.ownerID);
    // When the item carries saved data, it is written into the tile and the machine is reloaded so
    // its state comes from that JSON instead of the empty object createMachine stored.
    if (item != null && nbt.hasKey("_MachineData")) {
      this.flushData(state, nbt.getString("_MachineData"));
      this.reloadMachine(state);
    }
    return true;
  }

  public void handleInventory(final InventoryMoveItemEvent event) {
    // Items entering a machine block inventory: a storage unit only raises its counter and the
    // moved item is turned into air, so nothing really lands in the block inventory; a machine
    // with its own inventories takes the item only if it fits whole; other machines refuse it.
    if (this.blockedInventories.containsKey(event.getDestination())) {
      final Machine machine = this.blockedInventories.get(event.getDestination());
      if (machine.getType() == MachineType.FILTERED_HOPPER && ((FilteredHopper) machine).isViable(event.getItem())) {
        event.setCancelled(event.isCancelled());
      } else if (machine.getType() == MachineType.DEEP_STORAGE_UNIT) {
        final DeepStorageUnit unit = ((DeepStorageUnit) machine);
        if (!unit.isViable(event.getItem()) || !unit.hasSpaceFor(event.getItem())) {
          event.setCancelled(true);
        } else {
          unit.addItems(event.getItem().getAmount());
          event.setItem(new ItemStack(Material.AIR));
        }
      } else if (machine instanceof MultiInventoryHolder) {
        if (!((MultiInventoryHolder) machine).addItem(event.getItem()).isEmpty()) {
          event.setCancelled(true);
        } else {
          event.setItem(new ItemStack(Material.AIR));
        }
      } else {
        event.setCancelled(true);
      }
    } else if (this.blockedInventories.containsKey(event.getSource())) {
      final Machine machine = this.blockedInventories.get(event.getSource());
      if (machine instanceof MultiInventoryHolder) {
        final Inventory inv = ((MultiInventoryHolder) machine).getOutputInventory();
        final ItemStack[] content = inv.getContents();
        ItemStack next = null;
        // Scans from the last slot down and sends one item from the first non-empty stack. With
        // slot 0 holding 5 of A and slot 8 holding 3 of B, one B is sent and slot 8 keeps 2.
        for (int index = inv.getSize() - 1; index >= 0; index--) {
          next = content[index];
          if (next == null) {
            continue;
          } else {
            final ItemStack sent = next.clone();
            sent.setAmount(1);
            event.setItem(sent);
            if (next.getAmount() == 0) {
              inv.setItem(index, null);
            } else {
              next.setAmount(next.getAmount() - 1);
            }
            break;
          }
        }
        // next is null here only when every output slot was empty, so the transfer is cancelled.
        if (next == null) {
          event.setCancelled(true);
        } else {
          // The dropper slots are then reset to empty even slots and sticks in odd slots.
          final Inventory dropperInv = ((InventoryHolder) machine.tileState).getInventory();
          for (int index = 0; index < 9; index++) {
            if (index % 2 == 0) {
              dropperInv.setItem(index, null);
            } else {
              dropperInv.setItem(index, new ItemStack(Material.STICK));
            }
          }
        }
      } else if (machine.type == MachineType.DEEP_STORAGE_UNIT) {
        final DeepStorageUnit dsu = ((DeepStorageUnit) machine);
        // Hands out one copy of the stored item and lowers the count by one; with nothing stored
        // the transfer is cancelled.
        if (dsu.getUnitsStored() > 0) {
          final ItemStack item = dsu.getViableCopy().clone();
          dsu.addItems(-1);
          event.setItem(item);
          event.setCancelled(false);
          final Inventory dropperInv = ((InventoryHolder) machine.tileState).getInventory();
          for (int index = 0; index < 9; index++) {
            if (index % 2 == 0) {
              dropperInv.setItem(index, null);
            } else {
              dropperInv.setItem(index, new ItemStack(Material.STICK));
            }
          }
        } else {
          event.setCancelled(true);
        }
      } else if (machine.getType() != MachineType.FILTERED_HOPPER) {
        event.setCancelled(true);
      }
    }
  }

  public boolean isMachineLoaded(final UUID machineID) {
    return this.machineCache.containsKey(machineID);
  }

  public void registerInventory(final Inventory inv, final Machine machine) {
    this.machineInventories.put(inv, machine);
  }

  public void unregisterInventory(final Inventory inv) {
    this.machineInventories.remove(inv);
  }

  /**
   * The block data must be Directional, or the cast throws ClassCastException. The empty JSON
   * object stored here marks the tile as a machine for isMachineTile, so a later chunk load finds
   * it again.
   */
  public Machine createMachine(final TileState machineBase, final MachineType type, final UUID playerID) {
    final UUID machineID = UUID.randomUUID();
    final Location location = machineBase.getLocation();
    final Machine machine = type.getNewInstance(machineID, playerID, location);
    this.loadedMachines.put(machineBase.getBlock(), machine);
    this.machineCache.put(machineID, machine);
    machine.facingDirection = ((Directional) machineBase.getBlockData()).getFacing();
    machineBase.getPersistentDataContainer().set(this.tileKey, PersistentDataType.STRING, new JsonObject().toString());
    machineBase.update(true);
    this.blockedInventories.put(((InventoryHolder) machineBase).getInventory(), machine);
    if (machine instanceof MultiInventoryHolder) {
      for (final Inventory inv : ((MultiInventoryHolder) machine).getInventories()) {
        this.machineInventories.put(inv, machine);
      }
    }
    // One tick later a stick goes into the block inventory, keeping it from being empty; filtered
    // hoppers are skipped because they hold real items.
    if (type != MachineType.FILTERED_HOPPER) {
      Bukkit.getScheduler().runTaskLater(AdvancedMachines.getInstance(), () -> {
        ((InventoryHolder) machineBase).getInventory().addItem(new ItemStack(Material.STICK));
      }, 1);
    }
    if (type.isRegisteredProducer()) {
      this.workloadManager.addProducer(machine);
    }
    machine.initializeHologram();
    return machine;
  }

  /**
   * True only for machines in memory now, unlike isMachineTile, which checks the saved marker
   * whether loaded or not.
   */
  private boolean isLoadedMachine(final BlockState state) {
    if (state instanceof TileState) {
      if (this.loadedMachines.containsKey(state.getBlock())) {
        return true;
      }
    }
    return false;
  }

  private boolean isMachineTile(final BlockState state) {
    if (state instanceof TileState) {
      if (((TileState) state).getPersistentDataContainer().has(this.tileKey, PersistentDataType.STRING)) {
        return true;
      }
    }
    return false;
  }

  private void loadMachinesOf(final Chunk chunk) {
    for (final BlockState tile : chunk.getTileEntities()) {
      // Already loaded blocks are skipped, so a chunk scanned at startup and then loaded again
      // does not get a second machine.
      if (this.isMachineTile(tile) && !this.loadedMachines.containsKey(tile.getBlock())) {
        this.loadMachine((TileState) tile);
      }
    }
  }

  private void unloadMachinesOf(final Chunk chunk) {
    for (final BlockState tile : chunk.getTileEntities()) {
      if (this.isMachineTile(tile) && this.loadedMachines.containsKey(tile.getBlock())) {
        this.unloadMachine(this.loadedMachines.get(tile.getBlock()));
      }
    }
  }

  /**
   * Used when a machine is broken: it drops every registration like unloadMachine, but passes null
   * to terminate, so no state is written back to the block.
   */
  private void removeMachine(final Machine machine) {
    machine.removeHologram();
    this.blockedInventories.remove(((InventoryHolder) machine.tileState).getInventory());
    this.loadedMachines.remove(machine.tileState.getBlock());
    this.machineCache.remove(machine.machineID);
    this.workloadManager.removeProducer(machine);
    if (machine instanceof MultiInventoryHolder) {
      for (final Inventory inv : ((MultiInventoryHolder) machine).getInventories()) {
        this.machineInventories.remove(inv);
      }
    }
    machine.terminate(null);
  }

  /**
   * Rebuilds a machine from the JSON in the tile. A missing key yields a null string, for which
   * Gson returns null and the method returns null with nothing registered; the keys BaseLocation,
   * UUID, PlayerID and MachineType must all be present.
   */
  private Machine loadMachine(final TileState machineBase) {
    final String jsonString = machineBase.getPersistentDataContainer().get(this.tileKey, PersistentDataType.STRING);
    final JsonObject json = this.gson.fromJson(jsonString, JsonObject.class);
    if (json == null) {
      return null;
    }
    final Location location = LocationAdapter.convert(json.get("BaseLocation").getAsString());
    final UUID machineID = UUID.fromString(json.get("UUID").getAsString());
    final UUID playerID = UUID.fromString(json.get("PlayerID").getAsString());
    final MachineType type = MachineType.valueOf(json.get("MachineType").getAsString());
    final Machine machine = type.getNewInstance(machineID, playerID, location);
    machine.init(json);
    if (machine instanceof MultiInventoryHolder) {
      for (final Inventory inv : ((MultiInventoryHolder) machine).getInventories()) {
        this.machineInventories.put(inv, machine);
      }
    }
    this.blockedInventories.put(((InventoryHolder) machineBase).getInventory(), machine);
    this.loadedMachines.put(machineBase.getBlock(), machine);
    this.machineCache.put(machineID, machine);
    if (type.isRegisteredProducer()) {
      this.workloadManager.addProducer(machine);
    }
    // Only 9-slot block inventories, dropper or dispenser sized, get the placeholder layout.
    if (machineBase instanceof InventoryHolder) {
      final Inventory inv = ((InventoryHolder) machineBase).getInventory();
      if (inv.getSize() == 9) {
        inv.setContents(PLACEHOLDER_CONTENT);
      }
    }
    return machine;
  }

  /**
   * terminate fills the empty JSON object with the machine's state, which must happen before it is
   * stored in the tile; update(true) writes the snapshot back to the block.
   */
  private void unloadMachine(final Machine machine) {
    machine.removeHologram();
    final JsonObject json = new JsonObject();
    this.blockedInventories.remove(((InventoryHolder) machine.tileState).getInventory());
    this.loadedMachines.remove(machine.tileState.getBlock());
    this.machineCache.remove(machine.machineID);
    machine.terminate(json);
    machine.tileState.getPersistentDataContainer().set(this.tileKey, PersistentDataType.STRING, this.gson.toJson(json));
    machine.tileState.update(true);
    if (machine instanceof MultiInventoryHolder) {
      for (final Inventory inv : ((MultiInventoryHolder) machine).getInventories()) {
        this.machineInventories.remove(inv);
      }
    }
    this.workloadManager.removeProducer(machine);
  }

  /**
   * Only sets the value on the given tile state without updating the block; callers follow it with
   * a reload or an update.
   */
  public void flushData(final TileState machineBase, final String jsonData) {
    machineBase.getPersistentDataContainer().set(this.tileKey, PersistentDataType.STRING, jsonData);
  }

  /**
   * Does nothing for blocks with no machine in memory. Otherwise the machine is unloaded and built
   * again from whatever JSON the tile holds at that point.
   */
  public void reloadMachine(final TileState machineBase) {
    if (!this.isLoadedMachine(machineBase)) {
      return;
    }
    this.unloadMachine(this.getMachine(machineBase.getBlock()).get());
    this.loadMachine(machineBase);
  }

}
