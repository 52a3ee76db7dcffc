/*
 * Gives machines a shared base for stored energy, per-tick transmission budgets, links to other
 * machines by ID, and energy distribution over a connected network. A distributor's
 * energyDistributionTick gets the network from a static cache keyed by machine ID. If none is
 * cached, it builds one through traverseConnectionTree and passes each member to its
 * EnergyNodeType. Transfers lower the "left" budgets, and postTickCleanup refills them from the
 * maximums. Equality and hashing use only the machine ID.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.energy.EnergyNodeType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.DoubleUnaryOperator;

import org.apache.commons.lang3.mutable.MutableInt;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.UnmodifiableView;

public abstract class AbstractMachine implements IMachine {

  /**
   * Shared by every machine: maps each machine ID reached by a traversal to that traversal's
   * Network object, so all members of one network reuse a single instance until the cache is
   * cleared.
   */
  private static final Map<UUID, Network> traversalCache = new HashMap<>();

  /**
   * Entries are never removed one by one, so a cached network stays as it was built until this
   * static method empties the whole cache.
   */
  public static void clearTraversalCache() {
    traversalCache.clear();
  }

  private final MachinePlayer machineDummyPlayer = new MachinePlayer(this);

  protected final TileState machineState;
  protected final UUID machineID;
  protected final EnergyNodeType energyNodeType;
  protected final Set<UUID> nodeConnections = new HashSet<>();

  /**
   * The "left" budgets start at 0 and only take the maximums when resetTransmissionRates runs, so
   * the setters below do not refill them.
   */
  private double maxOutputTransmissionRate, outputTransmissionRateLeft, maxInputTransmissionRate, inputTransmissionRateLeft;
  private double maxEnergyStored, currentEnergyStored;

  public AbstractMachine(TileState machineState, UUID machineID, EnergyNodeType energyNodeType) {
    this.machineState = machineState;
    this.machineID = machineID;
    this.energyNodeType = energyNodeType;
  }

  protected MachinePlayer getMachineDummyPlayer() {
    return machineDummyPlayer;
  }

  @Override
  public UUID getMachineID() {
    return machineID;
  }

  public void setMaxOutputTransmissionRate(double maxOutputTransmissionRate) {
    this.maxOutputTransmissionRate = maxOutputTransmissionRate;
  }

  public void setMaxInputTransmissionRate(double maxInputTransmissionRate) {
    this.maxInputTransmissionRate = maxInputTransmissionRate;
  }

  public void setMaxEnergyStored(double maxEnergyStored) {
    this.maxEnergyStored = maxEnergyStored;
  }

  public void setBothTransmissionRates(double amount) {
    this.maxInputTransmissionRate = amount;
    this.maxOutputTransmissionRate = amount;
  }

  @Override
  public boolean isConnectedTo(UUID machineID) {
    return nodeConnections.contains(machineID);
  }

  @Override
  public double getMaxEnergy() {
    return maxEnergyStored;
  }

  @Override
  public double getCurrentEnergy() {
    return currentEnergyStored;
  }

  @Override
  public void applyToEnergy(DoubleUnaryOperator operator) {
    // Clamps the result to the range 0 to max, for example max 100, current 90: +20 gives 110,
    // stored as 100, and -150 gives -60, stored as 0.
    this.currentEnergyStored = Math.min(getMaxEnergy(), Math.max(0, operator.applyAsDouble(currentEnergyStored)));
  }

  @Override
  public void transmitEnergy(double amount, boolean out) {
    if(out) {
      currentEnergyStored -= amount;
      outputTransmissionRateLeft -= amount;
    } else {
      currentEnergyStored += amount;
      inputTransmissionRateLeft -= amount;
    }
  }

  @Override
  public void postTickCleanup() {
    resetTransmissionRates();
  }

  @Override
  public double getMaxOutputTransmissionRate() {
    return maxOutputTransmissionRate;
  }

  @Override
  public double getOutputTransmissionRateLeft() {
    return outputTransmissionRateLeft;
  }

  @Override
  public double getMaxInputTransmissionRate() {
    return maxInputTransmissionRate;
  }

  @Override
  public double getInputTransmissionRateLeft() {
    return inputTransmissionRateLeft;
  }

  @Override
  public void resetTransmissionRates() {
    outputTransmissionRateLeft = maxOutputTransmissionRate;
    inputTransmissionRateLeft = maxInputTransmissionRate;
  }

  @Override
  public void energyDistributionTick() {
    // Only distributor node types push energy; every other machine returns here and only takes
    // part as a member of some distributor's network.
    if(!getEnergyNodeType().isDistributor()) {
      return;
    }

    Network network = traversalCache.get(machineID);
    // The lookup uses this machine's own ID, which is cached only if a traversal reached it
    // through another machine's connections. Otherwise the network is rebuilt from scratch on each
    // tick.
    if(network == null) {
      network = new Network(new HashSet<>(), new HashMap<>());
      traverseConnectionTree(network);
    }

    // One counter, starting at zero, is shared by every distribute call of this tick.
    MutableInt scaleIndex = new MutableInt();
    for(IMachine machine : network) {
      energyNodeType.distribute(this, machine, network, scaleIndex);
    }
  }

  @Override
  public void traverseConnectionTree(Network network) {
    MachineManager machineManager = AdvancedMachines.get().getMachineManager();
    for(UUID connectedNodeID : nodeConnections) {
      IMachine machine = machineManager.getMachineOfId(connectedNodeID);
      // IDs the manager cannot resolve are ignored. The contains check stops cycles, and it works
      // because equality is by machine ID.
      if(machine == null || network.machines().contains(machine)) {
        continue;
      }

      network.machines().add(machine);
      // Counts members per node type. The first machine of a type creates its counter.
      network.typeCounts().computeIfAbsent(machine.getEnergyNodeType(), key -> new MutableInt()).increment();
      traversalCache.put(machine.getMachineID(), network);

      machine.traverseConnectionTree(network);

    }
  }

  @Override
  public void addNodeConnection(UUID connector) {
    nodeConnections.add(connector);
  }

  @Override
  public @UnmodifiableView Set<UUID> getNodeConnectionView() {
    return Set.copyOf(nodeConnections);
  }

  @Override
  public boolean removeNodeConnection(UUID connector) {
    return nodeConnections.remove(connector);
  }

  @Override
  public EnergyNodeType getEnergyNodeType() {
    return energyNodeType;
  }

  @Override
  public TileState getMachineState() {
    return machineState;
  }

  @Override
  public Optional<Inventory> getPhysicalInventory() {
    // Machines whose tile state is not an InventoryHolder get an empty Optional, and
    // openInventoryFor then does nothing.
    Inventory inventory = null;
    if (machineState instanceof InventoryHolder) {
      inventory = ((InventoryHolder) machineState).getInventory();
    }
    return Optional.ofNullable(inventory);
  }

  @Override
  public void openInventoryFor(Player player) {
    this.getPhysicalInventory().ifPresent(player::openInventory);
  }

  @Override
  public boolean equals(Object other) {
    // Any IMachine with the same ID is equal, whatever its class, which matches hashCode using
    // only the ID.
    if(other instanceof IMachine) {
      return ((IMachine) other).getMachineID().equals(this.getMachineID());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.machineID.hashCode();
  }
}
