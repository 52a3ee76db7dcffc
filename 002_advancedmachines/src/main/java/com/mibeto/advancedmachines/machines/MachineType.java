/*
 * Lists every machine kind with its factory, stored name, block material, producer flag and
 * hologram height. Code that holds only a MachineType can use it to build a Machine, pick the
 * block to place, and get the machine's localized name, lore and base item. Each constant's lambda
 * calls the matching Machine subclass constructor with the machine ID, owner ID and location given
 * to getNewInstance. Display name and lore are read from Language entries keyed by the constant's
 * name, and the base item comes from ItemLib.
 */
package com.mibeto.advancedmachines.machines;

import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.items.ItemLib;
import com.mibeto.advancedmachines.machines.machineblocks.AdvancedMachineCasing;
import com.mibeto.advancedmachines.machines.machineblocks.BaseMachineCasing;
import com.mibeto.advancedmachines.machines.machineblocks.HighTechMachineCasing;
import com.mibeto.advancedmachines.machines.machineblocks.autoCrafter.AutoCrafterMachine;
import com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine.BlockBreakerMachine;
import com.mibeto.advancedmachines.machines.machineblocks.blockPlacer.BlockPlacer;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine;
import com.mibeto.advancedmachines.machines.machineblocks.chunkLoader.ChunkLoader;
import com.mibeto.advancedmachines.machines.machineblocks.cobblestoneGenerator.CobblestoneGeneratorMachine;
import com.mibeto.advancedmachines.machines.machineblocks.collectorMachine.CollectorMachine;
import com.mibeto.advancedmachines.machines.machineblocks.deepStorageUnit.DeepStorageUnit;
import com.mibeto.advancedmachines.machines.machineblocks.farmerMachine.FarmingMachine;
import com.mibeto.advancedmachines.machines.machineblocks.filterHopper.FilteredHopper;
import com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine.IndustrialFurnace;
import com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor.InventoryDistributor;
import com.mibeto.advancedmachines.machines.machineblocks.lightningMachine.LightningMachine;
import com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine.MobSlayerMachine;
import com.mibeto.advancedmachines.machines.machineblocks.pulverizer.PulverizerMachine;
import com.mibeto.advancedmachines.util.TripleFunction;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum MachineType {
  /**
   * Arguments are factory, internal name, block material, producer flag and hologram height, in
   * that order. The three casings use a height of 0.5, most machines 1.25, AUTO_CRAFTER 1.5 and
   * DEEP_STORAGE_UNIT 1.75.
   */
  BASE_MACHINE_CASING((id, userID, loc) -> new BaseMachineCasing(id, userID, loc), "BaseMachineCasing", Material.DROPPER, false, 0.5),
  ADVANCED_MACHINE_CASING((id, userID, loc) -> new AdvancedMachineCasing(id, userID, loc), "AdvancedMachineCasing", Material.DROPPER, false,
      0.5),
  HIGH_TECH_MACHINE_CASING((id, userID, loc) -> new HighTechMachineCasing(id, userID, loc), "HighTeckMachineCasing", Material.DROPPER, false,
      0.5),
  BLOCK_BREAKER((id, userID, loc) -> new BlockBreakerMachine(id, userID, loc), "BlockBreaker", Material.DROPPER, true, 1.25),
  COBBLESTONE_GENERATOR((id, userID, loc) -> new CobblestoneGeneratorMachine(id, userID, loc), "CobblestoneGenerator", Material.DROPPER, true,
      1.25),
  COLLECTOR_MACHINE((id, userID, loc) -> new CollectorMachine(id, userID, loc), "Collector", Material.DROPPER, true, 1.25),
  /**
   * FILTERED_HOPPER is the only constant whose block is a HOPPER. Every other constant uses
   * DROPPER.
   */
  FILTERED_HOPPER((id, userID, loc) -> new FilteredHopper(id, userID, loc), "FilteredHopper", Material.HOPPER, false, 1.25),
  DEEP_STORAGE_UNIT((id, userID, loc) -> new DeepStorageUnit(id, userID, loc), "DeepStorageUnit", Material.DROPPER, false, 1.75),
  LIGHTNING_MACHINE((id, userID, loc) -> new LightningMachine(id, userID, loc), "LightningMachine", Material.DROPPER, true, 1.25),
  BREEDING_MACHINE((id, userID, loc) -> new BreedingMachine(id, userID, loc), "BreedingMachine", Material.DROPPER, true, 1.25),
  INDUSTRIAL_FURNACE((id, userID, loc) -> new IndustrialFurnace(id, userID, loc), "IndustrialFurnace", Material.DROPPER, true, 1.25),
  MOB_SLAYER_MACHINE((id, userID, loc) -> new MobSlayerMachine(id, userID, loc), "MobSlayer", Material.DROPPER, true, 1.25),
  AUTO_CRAFTER((id, userID, loc) -> new AutoCrafterMachine(id, userID, loc), "AutoCrafter", Material.DROPPER, true, 1.5),
  CHUNK_LOADER((id, userID, loc) -> new ChunkLoader(id, userID, loc), "ChunkLoader", Material.DROPPER, false, 1.25),
  PULVERIZER((id, userID, loc) -> new PulverizerMachine(id, userID, loc), "Pulverizer", Material.DROPPER, true, 1.25),
  INVENTORY_DISTRIBUTOR((id, userID, loc) -> new InventoryDistributor(id, userID, loc), "InventoryDistributor", Material.DROPPER, true, 1.25),
  BLOCK_PLACER((id, userID, loc) -> new BlockPlacer(id, userID, loc), "BlockPlacer", Material.DROPPER, true, 1.25),
  FARMING_MACHINE((id, userID, loc) -> new FarmingMachine(id, userID, loc), "Farmer", Material.DROPPER, true, 1.25);

  /**
   * Receives (machineID, userID, location) in that order and returns a new Machine of this
   * constant's subclass.
   */
  private final TripleFunction<UUID, UUID, Location, Machine> machineSupplier;
  /**
   * Can differ from the constant name, e.g. FARMING_MACHINE stores Farmer and MOB_SLAYER_MACHINE
   * stores MobSlayer, so it cannot be derived from name().
   */
  private final String internalName;
  private final Material baseMaterial;
  /**
   * False only for the three casings, FILTERED_HOPPER, DEEP_STORAGE_UNIT and CHUNK_LOADER; every
   * other constant passes true.
   */
  private final boolean registeredProducer;
  private final double hologramHeight;

  public String getDisplayName() {
    // The key is NAME_ plus the constant name, since toString is not overridden, e.g. PULVERIZER
    // looks up NAME_PULVERIZER. A new constant needs a Language entry with that name for this
    // lookup.
    return Language.valueOf("NAME_" + toString()).get();
  }

  public List<String> getLore() {
    // Uses the same naming scheme with the prefix LORE_, e.g. LORE_BLOCK_PLACER, and returns the
    // entry as a list of lines.
    return Language.valueOf("LORE_" + toString()).getAsList();
  }

  public ItemStack getBaseItem() {
    return ItemLib.get(this);
  }

  public Machine getNewInstance(final UUID machineID, UUID userID, final Location location) {
    // Delegates to the constant's constructor lambda, so each call creates a separate Machine. The
    // two UUIDs go through unchanged and in the same order, machine ID first and owner second.
    return this.machineSupplier.apply(machineID, userID, location);
  }

  public String getInternalName() {
    return this.internalName;
  }

  public Material getBaseMaterial() {
    return this.baseMaterial;
  }

  public boolean isRegisteredProducer() {
    return this.registeredProducer;
  }

  public double getHologramHeight() {
    return this.hologramHeight;
  }

  /**
   * The blockMaterial parameter is stored in baseMaterial and returned by getBaseMaterial.
   */
  MachineType(TripleFunction<UUID, UUID, Location, Machine> machineSupplier, String internalName, Material blockMaterial,
      boolean registeredProducer, double hologramHeight) {
    this.machineSupplier = machineSupplier;
    this.internalName = internalName;
    this.baseMaterial = blockMaterial;
    this.registeredProducer = registeredProducer;
    this.hologramHeight = hologramHeight;
  }
}
