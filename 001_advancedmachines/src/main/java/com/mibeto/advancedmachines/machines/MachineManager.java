/*
 * Keeps the set of loaded machines in step with the world. Chunk and world load and unload events,
 * block placement, breaking, explosions, signs, drops, hopper moves and clicks are routed here.
 * Each one is resolved through multiBlockAwareState to a machine tile whose persistent data
 * WrappedMachineData reads. Loaded machines are held by ID and also handed to the MachineRunnable
 * for ticking, and every multi-block machine is registered with the tracker so that any of its
 * blocks maps back to it. Energy links are kept in two places: as persisted node connections on
 * each machine, and as live node pairs in the EnergyLineManager indexed by liveConnectionNodes.
 * Unloading drops only the live pairs so the next load can rebuild them, while breaking or
 * exploding also severs the persisted links.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.energy.lines.EnergyLineManager;
import com.mibeto.advancedmachines.machines.multiblock.MultiBlockMachine;
import com.mibeto.advancedmachines.machines.multiblock.MultiBlockMachineTracker;
import com.mibeto.advancedmachines.utils.Message;
import com.mibeto.advancedmachines.utils.Namespaces;
import com.mibeto.advancedmachines.utils.pdc.ComplexPersistentDataType;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class MachineManager {


    /**
     * Machines currently loaded, keyed by machine ID. Entries are added and removed only through
     * addMachine and removeMachine, together with the runnable's queue, so the size of this map is
     * the loaded count.
     */
    private final Map<UUID, IMachine> machineIdentityMap;

    private final MachineRegistry registry;
    private final MachineRunnable machineRunnable;
    private final MultiBlockMachineTracker multiTracker;
    private final EnergyLineManager energyLineManager;

    /**
     * For each machine ID, maps a connected peer's ID to an energy-line node created for that
     * link. Entries are made only by connectMachines and reEstablishLiveConnections, and the
     * stored node IDs are the ones removed again on disconnect or unload.
     */
    private final Map<UUID, Map<UUID, Integer>> liveConnectionNodes = new HashMap<>();

    public MachineManager(final MachineRegistry registry, final MachineRunnable machineRunnable) {
        this.machineIdentityMap = new HashMap<>();
        this.registry = registry;
        this.machineRunnable = machineRunnable;
        this.multiTracker = new MultiBlockMachineTracker();
        this.energyLineManager = new EnergyLineManager();
    }

    /**
     * Links two machines only if neither already records the other. A node is created at each
     * cable mount, both live maps and both persisted connection lists are updated, and then the
     * two nodes are joined. If a link already exists in either direction, it returns false and
     * changes nothing.
     */
    public boolean connectMachines(final IMachine machineOne, final IMachine machineTwo) {
        if (!machineOne.isConnectedTo(machineTwo.getMachineID()) && !machineTwo.isConnectedTo(machineOne.getMachineID())) {
            final int idOne = this.energyLineManager.createNode(machineOne.getEnergyCableMountLocation());
            final int idTwo = this.energyLineManager.createNode(machineTwo.getEnergyCableMountLocation());
            this.liveConnectionNodes.computeIfAbsent(machineOne.getMachineID(), key -> new HashMap<>())
                    .put(machineTwo.getMachineID(), idTwo);
            this.liveConnectionNodes.computeIfAbsent(machineTwo.getMachineID(), key -> new HashMap<>())
                    .put(machineOne.getMachineID(), idOne);
            machineOne.addNodeConnection(machineTwo.getMachineID());
            machineTwo.addNodeConnection(machineOne.getMachineID());
            this.energyLineManager.connectNodes(idOne, idTwo);
            return true;
        }
        return false;
    }

    /**
     * Severs every persisted link whose peer is currently loaded. Peers that are not loaded are
     * skipped, so their IDs stay in this machine's connection list.
     */
    public void unConnectAll(final IMachine machine) {
        machine.getNodeConnectionView().forEach(key -> {
            final IMachine connected = getMachineOfId(key);
            if (connected != null) {
                unConnectMachines(machine, connected);
            }
        });
    }

    /**
     * Rebuilds live node pairs from a machine's persisted connection list after a normal load.
     * Targets that are not loaded are skipped. When such a target loads later, its own call finds
     * this machine loaded and builds the pair then, so each link is rebuilt by whichever end loads
     * second.
     */
    @SuppressWarnings("ConstantConditions")
    private void reEstablishLiveConnections(final IMachine source, final Collection<UUID> targets) {
        final Map<UUID, Integer> liveSourceConnections = this.liveConnectionNodes.computeIfAbsent(source.getMachineID(), key -> new HashMap<>());
        for (final UUID targetId : targets) {
            final IMachine target = getMachineOfId(targetId);
            if (target == null) {
                continue;
            }
            final int idOne = this.energyLineManager.createNode(source.getEnergyCableMountLocation());
            final int idTwo = this.energyLineManager.createNode(target.getEnergyCableMountLocation());
            final Map<UUID, Integer> liveTargetConnections = this.liveConnectionNodes.computeIfAbsent(targetId, key -> new HashMap<>());
            liveSourceConnections.put(targetId, idOne);
            liveTargetConnections.put(source.getMachineID(), idTwo);
            this.energyLineManager.connectNodes(idOne, idTwo);
        }
    }

    /**
     * Acts when either side records the other. Persisted connections are removed on both machines,
     * then the live node IDs are taken out of both maps. computeIfAbsent keeps the lookup from
     * failing when a machine has no live map, and a missing node ID (the pair was never built)
     * just skips that node removal.
     */
    public void unConnectMachines(final IMachine machineOne, final IMachine machineTwo) {
        if (machineOne.isConnectedTo(machineTwo.getMachineID()) || machineTwo.isConnectedTo(machineOne.getMachineID())) {
            machineOne.removeNodeConnection(machineTwo.getMachineID());
            machineTwo.removeNodeConnection(machineOne.getMachineID());
            final Integer idOne = this.liveConnectionNodes.computeIfAbsent(machineOne.getMachineID(), key -> new HashMap<>())
                    .remove(machineTwo.getMachineID());
            final Integer idTwo = this.liveConnectionNodes.computeIfAbsent(machineTwo.getMachineID(), key -> new HashMap<>())
                    .remove(machineOne.getMachineID());
            if (idOne != null) {
                this.energyLineManager.removeNode(idOne);
            }
            if (idTwo != null) {
                this.energyLineManager.removeNode(idTwo);
            }
        }
    }

    public int getAmountOfLoadedMachines() {
        return this.machineIdentityMap.size();
    }

    public IMachine getMachineOfId(final UUID machineID) {
        return this.machineIdentityMap.get(machineID);
    }

    /**
     * Looks up the loaded machine through the data stored on the tile, and is empty when that data
     * does not describe a valid machine.
     */
    public Optional<IMachine> getMachineOfState(final TileState state) {
        IMachine machine = null;
        final PersistentDataContainer container = state.getPersistentDataContainer();
        final WrappedMachineData machineData = new WrappedMachineData(this, this.registry, container);
        if (!machineData.isInvalid()) {
            machine = machineData.getMachine();
        }
        return Optional.ofNullable(machine);
    }

    /**
     * New machine with a fresh random ID and no owner.
     */
    public IMachine createMachine(final TileState state, final String machineType) {
        return createMachine(state, machineType, UUID.randomUUID());
    }

    public IMachine createMachine(final TileState state, final String machineType, final UUID machineID) {
        return createMachine(state, machineType, machineID, null);
    }

    /**
     * Builds the machine from its registered factory and sets the owner only when a player is
     * given. A multi-block machine that fails multiBlockInit yields null before anything is
     * written or registered. Otherwise the ID and type are stored in the tile's persistent data
     * and forced to the block with update(true), and the machine is registered. init runs last,
     * once the machine is already reachable by ID and queued for ticking.
     */
    public IMachine createMachine(final TileState state, final String machineType, final UUID machineID, final Player player) {
        Preconditions.checkArgument(state != null && machineType != null);
        final IMachineFactory<?> factory = this.registry.getFactoryOfKey(machineType);
        // An unregistered machineType throws here rather than producing null.
        Preconditions.checkState(factory != null, "Machine type not registered: " + machineType);

        final IMachine machine;
        if (player == null) {
            machine = factory.createConfiguredInstance(state, machineID);
        } else {
            machine = factory.createConfiguredInstance(state, machineID, player);
            machine.setOwnerID(player.getUniqueId());
        }

        if (machine instanceof MultiBlockMachine) {
            final MultiBlockMachine multiBlockMachine = (MultiBlockMachine) machine;
            if (!multiBlockMachine.multiBlockInit()) {
                return null;
            }
            this.multiTracker.track(multiBlockMachine);
        }

        final PersistentDataContainer container = state.getPersistentDataContainer();
        container.set(Namespaces.MACHINE_ID_KEY, ComplexPersistentDataType.UUID, machineID);
        container.set(Namespaces.MACHINE_TYPE_KEY, PersistentDataType.STRING, machineType);
        state.update(true);
        addMachine(machine);
        machine.init();
        return machine;
    }

    /**
     * Marks an item as a machine of the given type. The meta must be written back with setItemMeta
     * because getItemMeta returns a copy.
     */
    public void addMachineTag(final ItemStack itemStack, final String machineType) {
        Preconditions.checkArgument(itemStack != null);
        final ItemMeta meta = itemStack.getItemMeta();
        Preconditions.checkArgument(meta != null);
        final PersistentDataContainer container = meta.getPersistentDataContainer();
        container.set(Namespaces.MACHINE_TYPE_KEY, PersistentDataType.STRING, machineType);
        itemStack.setItemMeta(meta);
    }

    /**
     * Unloads, non-destructively, the machines in every loaded chunk of every world: each is saved
     * and its live nodes are dropped, while its persisted links stay.
     */
    public void flushCurrentWorldData() {
        for (final World world : Bukkit.getWorlds()) {
            for (final Chunk chunk : world.getLoadedChunks()) {
                unLoadMachinesInChunk(chunk);
            }
        }
    }

    private void addMachine(final IMachine machine) {
        this.machineIdentityMap.put(machine.getMachineID(), machine);
        this.machineRunnable.addMachine(machine);
    }

    /**
     * Removal from the runnable only marks the machine; it leaves the queue when it is next
     * polled.
     */
    private void removeMachine(final IMachine machine) {
        machine.cleanUp();
        this.machineIdentityMap.remove(machine.getMachineID());
        this.machineRunnable.removeMachine(machine);
    }

    /**
     * Chunk and world load path, reading the tile's own data with placement set to false.
     */
    private void loadMachineFromState(final TileState state) {
        loadMachineFromState(state, state.getPersistentDataContainer(), false);
    }

    /**
     * Shared load path. For a placement, the container comes from the placed item rather than the
     * tile, the duplicate ID check is skipped, live links are not rebuilt, and a multi-block
     * machine must pass multiBlockInit. On a normal load the multi-block machine is only tracked.
     * Returns false, with nothing registered, for invalid data, a duplicate ID, a null load result
     * or a failed multi-block init.
     */
    private boolean loadMachineFromState(final TileState state, final PersistentDataContainer container, final boolean placement) {
        final WrappedMachineData machineData = new WrappedMachineData(this, this.registry, container);
        // At start the chunk loads and then the world load reach the same machines.
        if (machineData.isInvalid() || !placement && this.machineIdentityMap.containsKey(machineData.getMachineID())) {
            return false;
        }
        final IMachine loadedMachine = machineData.invokeLoad(state);
        if (loadedMachine == null) {
            return false;
        }

        if (!placement) {
            reEstablishLiveConnections(loadedMachine, loadedMachine.getNodeConnectionView());
        }

        if (loadedMachine instanceof MultiBlockMachine) {
            final MultiBlockMachine multiBlockMachine = (MultiBlockMachine) loadedMachine;
            if (placement && !multiBlockMachine.multiBlockInit()) {
                return false;
            }
            this.multiTracker.track(multiBlockMachine);
        }
        addMachine(loadedMachine);
        state.update(true);

        return true;
    }

    /**
     * Reads the tile's own data and unloads through the overload below; returns false when the
     * tile holds no valid machine.
     */
    private boolean unLoadMachineFromState(final TileState state, final boolean destructive) {
        final PersistentDataContainer container = state.getPersistentDataContainer();
        final WrappedMachineData machineData = new WrappedMachineData(this, this.registry, container);
        return unLoadMachineFromState(state, machineData, destructive);
    }

    /**
     * Deregisters the machine returned by invokeSave and writes the tile back. A destructive
     * unload (break or explosion) severs every link to a loaded peer on both sides and runs
     * multiBlockCleanup. A non-destructive one (chunk or world unload) only removes the nodes in
     * this machine's own live map, leaving the persisted lists for reEstablishLiveConnections to
     * rebuild on the next load.
     */
    private boolean unLoadMachineFromState(final TileState state, final WrappedMachineData machineData, final boolean destructive) {
        if (machineData.isInvalid()) {
            return false;
        }
        final IMachine machine = machineData.invokeSave();
        removeMachine(machine);
        state.update(true);
        if (destructive) {
            machine.getNodeConnectionView().forEach(machineId -> {
                final IMachine connected = getMachineOfId(machineId);
                if (connected != null) {
                    unConnectMachines(machine, connected);
                }
            });
        } else {
            final Map<UUID, Integer> connections = this.liveConnectionNodes.remove(machine.getMachineID());
            if (connections != null) {
                connections.values().forEach(this.energyLineManager::removeNode);
            }
        }
        if (machine instanceof MultiBlockMachine) {
            this.multiTracker.unTrack((MultiBlockMachine) machine);
            if (destructive) {
                ((MultiBlockMachine) machine).multiBlockCleanup();
            }
        }
        return true;
    }

    private void loadMachinesInChunk(final Chunk chunk) {
        for (final BlockState state : chunk.getTileEntities()) {
            if (state instanceof TileState) {
                loadMachineFromState((TileState) state);
            }
        }
    }

    private void unLoadMachinesInChunk(final Chunk chunk) {
        for (final BlockState state : chunk.getTileEntities()) {
            if (state instanceof TileState) {
                unLoadMachineFromState((TileState) state, false);
            }
        }
    }

    /**
     * Maps any block of a tracked multi-block machine to that machine's main state, so that events
     * on one part act on the whole machine; any other block gives its own state.
     */
    public BlockState multiBlockAwareState(final Block block) {
        return this.multiTracker.getMachineAt(block).<BlockState>map(machine -> machine.getMachine().getMachineState()).orElse(block.getState());
    }

    /**
     * Acts only on right clicks on a block with valid machine data. Sneaking with an empty main
     * hand opens the settings. Sneaking while holding an item does nothing and leaves the event
     * uncancelled, so the normal use of that item goes ahead. A plain right click opens the
     * machine's inventory.
     */
    protected void handleInteraction(final PlayerInteractEvent event) {
        final Block clickedBlock = event.getClickedBlock();
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (clickedBlock == null) {
            return;
        }
        final BlockState state = multiBlockAwareState(clickedBlock);
        if (state instanceof TileState) {
            final PersistentDataContainer container = ((TileState) state).getPersistentDataContainer();
            final WrappedMachineData machineData = new WrappedMachineData(this, this.registry, container);
            if (machineData.isInvalid()) {
                return;
            }
            final IMachine machine = this.machineIdentityMap.get(machineData.getMachineID());
            final Player player = event.getPlayer();
            if (player.isSneaking()) {
                if (player.getInventory().getItemInMainHand().getType() == Material.AIR) {
                    machine.openSettingsInterfaceFor(player);
                    event.setCancelled(true);
                }
            } else {
                machine.openInventoryFor(event.getPlayer());
                event.setCancelled(true);
            }
        }
    }

    /**
     * A MachinePlayer breaking a block with valid machine data has the break cancelled. For any
     * other player, breaking the machine's main block unloads it destructively and lets the break
     * go ahead. Breaking another part of a multi-block machine is turned into breaking the main
     * block through player.breakBlock.
     */
    protected void handleBlockBreak(final BlockBreakEvent event) {
        final Block block = event.getBlock();
        final BlockState state = multiBlockAwareState(block);
        if (state instanceof TileState) {
            final Player player = event.getPlayer();
            if (player instanceof MachinePlayer) {
                final PersistentDataContainer container = ((TileState) state).getPersistentDataContainer();
                final WrappedMachineData machineData = new WrappedMachineData(this, this.registry, container);
                if (!machineData.isInvalid()) {
                    event.setCancelled(true);
                }
            } else if (event.getBlock().equals(state.getBlock())) {
                unLoadMachineFromState((TileState) state, true);
            } else {
                player.breakBlock(state.getBlock());
            }
        }
    }

    protected void handleExplosion(final BlockExplodeEvent event) {
        handleRemoval(event.blockList());
    }

    protected void handleExplosion(final EntityExplodeEvent event) {
        handleRemoval(event.blockList());
    }

    /**
     * Each exploded block that resolves to a valid machine is unloaded destructively and its main
     * block is set to air. Later blocks of the same multi-block machine no longer map to it,
     * because unloading untracked it.
     */
    private void handleRemoval(final Collection<Block> blocks) {
        for (final Block block : blocks) {
            final BlockState state = multiBlockAwareState(block);
            if (state instanceof TileState) {
                if (unLoadMachineFromState((TileState) state, true)) {
                    state.getBlock().setType(Material.AIR);
                }
            }
        }
    }

    /**
     * Loads machines in every chunk that is already loaded when the world loads.
     */
    protected void handleWorldLoading(final WorldLoadEvent event) {
        for (final Chunk chunk : event.getWorld().getLoadedChunks()) {
            loadMachinesInChunk(chunk);
        }
    }

    /**
     * Non-destructive, so persisted links survive the world unloading.
     */
    protected void handleWorldUnLoading(final WorldUnloadEvent event) {
        for (final Chunk chunk : event.getWorld().getLoadedChunks()) {
            unLoadMachinesInChunk(chunk);
        }
    }

    protected void handleChunkLoading(final ChunkLoadEvent event) {
        loadMachinesInChunk(event.getChunk());
    }

    protected void handleChunkUnloading(final ChunkUnloadEvent event) {
        unLoadMachinesInChunk(event.getChunk());
    }

    /**
     * The machine data comes from the item in hand. Initial data must pass canBePlaced, which
     * cancels silently on failure, and then createInitial. Any other valid data is restored
     * through the placement load path. A failure of createInitial or of the load sends the
     * not-enough-space message and cancels the placement.
     */
    protected void handleBlockPlacement(final BlockPlaceEvent event) {
        final ItemStack itemStack = event.getItemInHand();
        final ItemMeta meta = itemStack.getItemMeta();
        if (meta == null) {
            return;
        }
        final PersistentDataContainer container = meta.getPersistentDataContainer();
        final WrappedMachineData machineData = new WrappedMachineData(this, this.registry, container);
        if (machineData.isInvalid()) {
            return;
        }
        final BlockState state = event.getBlockPlaced().getState();
        if (!(state instanceof TileState)) {
            return;
        }
        if (machineData.isInitial()) {
            if (!machineData.canBePlaced()) {
                event.setCancelled(true);
                return;
            }
            if (!machineData.createInitial((TileState) state, event.getPlayer())) {
                Message.sendError(event.getPlayer(), Translation.NOT_ENOUGH_SPACE_FOR_PLACEMENT.getValue());
                event.setCancelled(true);
            }
        } else if (!loadMachineFromState((TileState) state, container, true)) {
            Message.sendError(event.getPlayer(), Translation.NOT_ENOUGH_SPACE_FOR_PLACEMENT.getValue());
            event.setCancelled(true);
        }
    }

    /**
     * Renames a machine from a wall sign whose first line is "ID: " followed by the name. For "ID:
     * Pump" the name is "Pump", and the length check requires at least one character after the
     * prefix. The machine is looked up on the block the sign hangs on, which is the opposite of
     * the sign's facing, and the sign is removed once the name is set.
     */
    protected void handleSignChange(final SignChangeEvent event) {
        final BlockData data = event.getBlock().getBlockData();
        if (!Tag.SIGNS.isTagged(data.getMaterial())) {
            return;
        }
        if (data instanceof WallSign) {
            final WallSign sign = (WallSign) data;

            final String line = event.getLine(0);
            if (line == null || !line.startsWith("ID: ") || line.length() < 5) {
                return;
            }
            final String name = line.substring(4);

            final BlockFace face = sign.getFacing().getOppositeFace();
            if (!EnumSet.of(BlockFace.EAST, BlockFace.WEST, BlockFace.NORTH, BlockFace.SOUTH).contains(face)) {
                return;
            }
            final Block rel = event.getBlock().getRelative(face);
            final BlockState relState = multiBlockAwareState(rel);
            if (relState instanceof TileState) {
                final PersistentDataContainer container = ((TileState) relState).getPersistentDataContainer();
                final WrappedMachineData wrappedMachineData = new WrappedMachineData(this, this.registry, container);
                if (wrappedMachineData.isInvalid()) {
                    return;
                }
                wrappedMachineData.getMachine().setMachineName(name);
                event.getBlock().setType(Material.AIR);
            }

        }
    }

    /**
     * Copies the broken machine's data and item info into the first dropped item that has meta,
     * then stops, so only one drop carries the machine.
     */
    protected void handleBlockDropping(final BlockDropItemEvent event) {
        final BlockState blockState = event.getBlockState();
        if (blockState instanceof TileState) {
            final PersistentDataContainer container = ((TileState) blockState).getPersistentDataContainer();
            final WrappedMachineData wrappedMachineData = new WrappedMachineData(this, this.registry, container);
            if (wrappedMachineData.isInvalid()) {
                return;
            }
            for (final Item drop : event.getItems()) {
                final ItemStack itemStack = drop.getItemStack();
                final ItemMeta meta = itemStack.getItemMeta();
                if (meta == null) {
                    continue;
                }
                final PersistentDataContainer itemContainer = meta.getPersistentDataContainer();
                wrappedMachineData.cloneData(itemContainer);
                wrappedMachineData.getItemInfo().applyTo(meta);
                itemStack.setItemMeta(meta);
                break;
            }
        }
    }

    /**
     * Lets the machine at the destination block veto a transfer into it through
     * allowHopperTransfer. Because of the multi-block mapping, a hopper feeding any part of a
     * multi-block machine is checked against the whole machine.
     */
    public void handleMoveItem(final InventoryMoveItemEvent event) {
        final Inventory destination = event.getDestination();
        if (destination.getHolder() instanceof BlockInventoryHolder) {
            final Block block = ((BlockInventoryHolder) destination.getHolder()).getBlock();
            final BlockState state = multiBlockAwareState(block);
            if (state instanceof TileState) {
                getMachineOfState((TileState) state).ifPresent(machine -> {
                    if (!machine.allowHopperTransfer(event)) {
                        event.setCancelled(true);
                        return;
                    }
                    final Inventory delegateInv = machine.getHopperDelegate();
                    if (delegateInv != null) {
                        // Hopper delegate inventories are not supported.
                        throw new UnsupportedOperationException();
                    }
                });

            }
        }
    }

    public MachineRunnable getMachineRunnable() {
        return this.machineRunnable;
    }

    public EnergyLineManager getEnergyLineManager() {
        return this.energyLineManager;
    }

}
