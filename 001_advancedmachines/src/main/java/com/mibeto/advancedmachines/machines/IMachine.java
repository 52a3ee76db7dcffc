/*
 * Defines the contract every machine meets: lifecycle and tick hooks, persistence, owner and
 * naming, GUI access, energy storage with per-tick input and output budgets, and links to other
 * machines. The nested Network record holds the members and per-type counts that a traversal
 * collects. Default methods work out transfer limits from stored energy and the remaining budgets.
 * They also supply an owner fallback and permissive hopper behaviour.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.machines.energy.EnergyNodeType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.DoubleUnaryOperator;

import org.apache.commons.lang3.mutable.MutableInt;
import org.bukkit.Location;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnmodifiableView;

public interface IMachine {

  /**
   * The machines set holds each member once. typeCounts tallies members per energy node type, and
   * iterating a Network walks the machines set.
   */
  record Network(Set<IMachine> machines, Map<EnergyNodeType, MutableInt> typeCounts) implements Iterable<IMachine> {

    @Override
    public @NotNull Iterator<IMachine> iterator() {
      return machines.iterator();
    }
  }

  void tick();

  void init();

  void energyDistributionTick();

  void saveTo(PersistentDataContainer container);

  void loadFrom(PersistentDataContainer container);

  void openInventoryFor(Player player);

  void openSettingsInterfaceFor(Player player);

  void cleanUp();

  UUID getMachineID();

  UUID getOwnerID();

  void setOwnerID(UUID uuid);

  String getMachineName();

  void setMachineName(String name);

  boolean hasMachineName();

  Optional<Inventory> getPhysicalInventory();

  List<String> getCurrentLoreInfo();

  String getDisplayName();

  /**
   * Builds a fresh WrappedItemInfo from the current display name and lore on each call.
   */
  default WrappedItemInfo getCurrentItemInfo() {
    return new WrappedItemInfo(this.getDisplayName(), this.getCurrentLoreInfo());
  }

  double getMaxEnergy();

  double getCurrentEnergy();

  void applyToEnergy(DoubleUnaryOperator operator);

  boolean canMountEnergyCable();

  Location getEnergyCableMountLocation();

  TileState getMachineState();

  EnergyNodeType getEnergyNodeType();

  double getMaxOutputTransmissionRate();

  double getOutputTransmissionRateLeft();

  double getMaxInputTransmissionRate();

  double getInputTransmissionRateLeft();

  void transmitEnergy(double amount, boolean out);

  void resetTransmissionRates();

  void traverseConnectionTree(Network network);

  void addNodeConnection(UUID connector);

  boolean removeNodeConnection(UUID connector);

  boolean isConnectedTo(UUID machineID);

  @UnmodifiableView Set<UUID> getNodeConnectionView();

  void postTickCleanup();

  default double getMaxReceivableEnergy() {
    // Limited by both free capacity and remaining input budget, for example max 100, current 70,
    // input left 50: min(30, 50) = 30.
    double spaceLeft = this.getMaxEnergy() - this.getCurrentEnergy();
    return Math.min(spaceLeft, this.getInputTransmissionRateLeft());
  }

  default double getMaxSendableEnergy() {
    // Limited by stored energy and remaining output budget, for example stored 20, output left 50:
    // min(20, 50) = 20.
    double energyLeft = getCurrentEnergy();
    return Math.min(energyLeft, this.getOutputTransmissionRateLeft());
  }

  default UUID getOwnerOrMachineID() {
    // Falls back to the machine's own ID when no owner is set, so this never returns null as long
    // as getMachineID does not.
    UUID ownerID = this.getOwnerID();
    if(ownerID == null) {
      return this.getMachineID();
    } else {
      return ownerID;
    }
  }

  /**
   * By default every hopper move involving the machine is allowed, and implementations can
   * override this to filter.
   */
  default boolean allowHopperTransfer(InventoryMoveItemEvent event) {
    return true;
  }

  /**
   * The default null means no delegate inventory.
   */
  default Inventory getHopperDelegate() {
    return null;
  }

}
