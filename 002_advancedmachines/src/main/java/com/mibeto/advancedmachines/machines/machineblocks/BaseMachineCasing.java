/*
 * A casing block that is tracked as a machine of the base casing type. It only labels its hologram
 * with its localized name. It yields no work, keeps no saved fields, and has no GUI, upgrade GUI
 * or upgrades.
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

public class BaseMachineCasing extends Machine {

  public BaseMachineCasing(UUID machineID, UUID ownerID, Location baseLocation) {
    // Fixes the type to BASE_MACHINE_CASING whatever IDs and location are given.
    super(machineID, ownerID, baseLocation, MachineType.BASE_MACHINE_CASING);
  }

  @Override
  public WorkLoad produceWorkload(long clockCount) {
    // Returns null whatever the clock count, so this casing contributes no workload.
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
    // The list is created empty each time, so no upgrades are offered.
    return Lists.newArrayList();
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return null;
  }

  @Override
  protected void initHologram(PhoenixHologram holo) {
    // Adds a single hologram line: the formatting-code prefix followed by the translated base
    // casing name.
    holo.appendTextLine("\u00a77" + Language.NAME_BASE_MACHINE_CASING.get());
  }
}
