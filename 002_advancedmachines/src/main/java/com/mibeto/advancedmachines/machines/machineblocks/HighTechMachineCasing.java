/*
 * A casing block that is tracked as a machine of the high tech casing type. Like the other
 * casings, it does no clocked work and leaves loadData and saveData empty. It builds no GUI and
 * accepts no upgrades. It only writes its localized name onto its hologram.
 */
package com.mibeto.advancedmachines.machines.machineblocks;

import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.SmartInventory;

import org.bukkit.Location;

public class HighTechMachineCasing extends Machine {

  public HighTechMachineCasing(UUID machineID, UUID ownerID, Location baseLocation) {
    // Always registers under HIGH_TECH_MACHINE_CASING, forwarding the IDs and location unchanged.
    super(machineID, ownerID, baseLocation, MachineType.HIGH_TECH_MACHINE_CASING);
  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // Gives no WorkLoad for any clock tick.
    return null;
  }

  @Override
  public void loadData(JsonObject object) {

  }

  @Override
  public void saveData(JsonObject object) {

  }

  @Override
  protected SmartInventory buildGUI() {
    return null;
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    // Returns a fresh empty list, so no upgrade type is applicable.
    return Lists.newArrayList();
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return null;
  }

  @Override
  protected void initHologram(PhoenixHologram holo) {
    holo.appendTextLine("\u00a77" + Language.NAME_HIGH_TECH_MACHINE_CASING.get());
  }
}
