/*
 * Maps each kind of machine upgrade to a factory for its upgrade object and a Bukkit Material.
 * Each constant stores a constructor reference as a Supplier. newInstance() calls that Supplier to
 * build a fresh MachineUpgrade. The Material is only stored here and read back through a Lombok
 * getter. One constant exists per machine and upgrade pairing, and the constant, not the Material,
 * is what tells them apart.
 */
package com.mibeto.advancedmachines.machines.upgradesystem;

import com.mibeto.advancedmachines.machines.machineblocks.autoCrafter.AutoCrafter_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine.BlockBreaker_FortuneUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine.BlockBreaker_InventoryUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine.BlockBreaker_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine.BlockBreaker_SilkTouchUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockBreakerMachine.BlockBreaker_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockPlacer.BlockPlacer_InventoryUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockPlacer.BlockPlacer_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.blockPlacer.BlockPlacer_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_AnimalAmountUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_BreedSpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_InventoryUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_KibbleCostUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_KibbleSpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_KibbleStorageUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.breedingMachine.BreedingMachine_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.cobblestoneGenerator.CobblestoneGenerator_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.cobblestoneGenerator.CobblestoneGenerator_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.collectorMachine.CollectorMachine_InventoryUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.collectorMachine.CollectorMachine_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.collectorMachine.CollectorMachine_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.deepStorageUnit.DeepStorageUnit_CapacityUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.farmerMachine.FarmingMachine_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.farmerMachine.FarmingMachine_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.filterHopper.FilteredHopper_SizeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine.IndustrialFurnace_SmeltAmountUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.industrialFurnaceMachine.IndustrialFurnace_SmeltSpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor.InventoryDistributor_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor.InventoryDistributor_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.lightningMachine.LightningMachine_AmountUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.lightningMachine.LightningMachine_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.lightningMachine.LightningMachine_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine.MobSlayer_AmountUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine.MobSlayer_DamageUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine.MobSlayer_RangeUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine.MobSlayer_SpeedUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.pulverizer.Pulverizer_InventoryUpgrade;
import com.mibeto.advancedmachines.machines.machineblocks.pulverizer.Pulverizer_SpeedUpgrade;

import java.util.function.Supplier;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.bukkit.Material;

/**
 * Lombok generates the enum constructor with parameters in field declaration order, a Supplier and
 * then a Material. Every constant's arguments must follow that order, and a new field would need a
 * matching argument on every constant.
 */
@AllArgsConstructor
public enum UpgradeType {

  /**
   * Each ::new here is only a reference, so loading the enum builds no upgrade objects. The
   * upgrade class's no-argument constructor runs only when newInstance() is called on that
   * constant.
   */
  BLOCK_BREAKER_SPEED_UPGRADE(BlockBreaker_SpeedUpgrade::new, Material.IRON_PICKAXE),
  BLOCK_BREAKER_FORTUNE_UPGRADE(BlockBreaker_FortuneUpgrade::new, Material.RABBIT_FOOT),
  BLOCK_BREAKER_SILK_TOUCH_UPGRADE(BlockBreaker_SilkTouchUpgrade::new, Material.GRASS_BLOCK),
  BLOCK_BREAKER_RANGE_UPGRADE(BlockBreaker_RangeUpgrade::new, Material.BOW),
  BLOCK_BREAKER_INVENTORY_UPGRADE(BlockBreaker_InventoryUpgrade::new, Material.CHEST),
  /**
   * Materials repeat across machines: BOW goes with every range upgrade, and CHEST with each
   * inventory upgrade. Code that starts from a Material therefore cannot recover a single
   * constant.
   */
  COBBLESTONE_GENERATOR_RANGE_UPGRADE(CobblestoneGenerator_RangeUpgrade::new, Material.BOW),
  COBBLESTONE_GENERATOR_SPEED_UPGRADE(CobblestoneGenerator_SpeedUpgrade::new, Material.COBBLESTONE),
  LIGHTNING_MACHINE_RANGE_UPGRADE(LightningMachine_RangeUpgrade::new, Material.BOW),
  LIGHTNING_MACHINE_SPEED_UPGRADE(LightningMachine_SpeedUpgrade::new, Material.TRIDENT),
  LIGHTNING_MACHINE_AMOUNT_UPGRADE(LightningMachine_AmountUpgrade::new, Material.COCOA_BEANS),
  /**
   * The breeding machine has the most upgrade kinds, seven constants. Their constant names and
   * upgrade class names don't always match word for word, for example MAX_KIBBLE builds the kibble
   * storage class.
   */
  BREEDING_MACHINE_RANGE_UPGRADE(BreedingMachine_RangeUpgrade::new, Material.BOW),
  BREEDING_MACHINE_BREED_SPEED_UPGRADE(BreedingMachine_BreedSpeedUpgrade::new, Material.EGG),
  BREEDING_MACHINE_KIBBLE_SPEED_UPGRADE(BreedingMachine_KibbleSpeedUpgrade::new, Material.WHEAT),
  BREEDING_MACHINE_KIBBLE_COST_UPGRADE(BreedingMachine_KibbleCostUpgrade::new, Material.GOLD_NUGGET),
  BREEDING_MACHINE_MAX_KIBBLE_UPGRADE(BreedingMachine_KibbleStorageUpgrade::new, Material.HAY_BLOCK),
  BREEDING_MACHINE_INVENTORY_UPGRADE(BreedingMachine_InventoryUpgrade::new, Material.CHEST),
  BREEDING_MACHINE_AMOUNT_UPGRADE(BreedingMachine_AnimalAmountUpgrade::new, Material.COCOA_BEANS),
  FARMING_MACHINE_SPEED_UPGRADE(FarmingMachine_SpeedUpgrade::new, Material.IRON_HOE),
  FARMING_MACHINE_RANGE_UPGRADE(FarmingMachine_RangeUpgrade::new, Material.BOW),

  /**
   * The pulverizer speed upgrade uses COBBLESTONE, the same Material as the cobblestone generator
   * speed upgrade, so those two differ only by constant.
   */
  PULVERIZER_SPEED_UPGRADE(Pulverizer_SpeedUpgrade::new, Material.COBBLESTONE),
  PULVERIZER_INVENTORY_UPGRADE(Pulverizer_InventoryUpgrade::new, Material.CHEST),

  /**
   * Range, amount, speed and damage for the mob slayer each get their own constant. Amount reuses
   * COCOA_BEANS, which the lightning and breeding amount upgrades also use.
   */
  MOB_SLAYER_RANGE_UPGRADE(MobSlayer_RangeUpgrade::new, Material.BOW),
  MOB_SLAYER_AMOUNT_UPGRADE(MobSlayer_AmountUpgrade::new, Material.COCOA_BEANS),
  MOB_SLAYER_SPEED_UPGRADE(MobSlayer_SpeedUpgrade::new, Material.IRON_SWORD),
  MOB_SLAYER_DAMAGE_UPGRADE(MobSlayer_DamageUpgrade::new, Material.IRON_AXE),

  /**
   * The block placer speed upgrade shares GRASS_BLOCK with the block breaker silk touch upgrade.
   */
  BLOCK_PLACER_SPEED_UPGRADE(BlockPlacer_SpeedUpgrade::new, Material.GRASS_BLOCK),
  BLOCK_PLACER_RANGE_UPGRADE(BlockPlacer_RangeUpgrade::new, Material.BOW),
  BLOCK_PLACER_INVENTORY_UPGRADE(BlockPlacer_InventoryUpgrade::new, Material.CHEST),

  /**
   * The two furnace upgrades are the only constants here that use BLAST_FURNACE and SMOKER.
   */
  INDUSTRIAL_FURNACE_SPEED_UPGRADE(IndustrialFurnace_SmeltSpeedUpgrade::new, Material.BLAST_FURNACE),
  INDUSTRIAL_FURNACE_AMOUNT_UPGRADE(IndustrialFurnace_SmeltAmountUpgrade::new, Material.SMOKER),

  /**
   * HOPPER appears here and again for the collector speed upgrade.
   */
  INVENTORY_DISTRIBUTOR_SPEED_UPGRADE(InventoryDistributor_SpeedUpgrade::new, Material.HOPPER),
  INVENTORY_DISTRIBUTOR_RANGE_UPGRADE(InventoryDistributor_RangeUpgrade::new, Material.BOW),

  /**
   * The auto crafter, deep storage unit and filtered hopper each have just one upgrade constant.
   */
  AUTO_CRAFTER_SPEED_UPGRADE(AutoCrafter_SpeedUpgrade::new, Material.CRAFTING_TABLE),

  DEEP_STORAGE_UNIT_CAPZITY_UPGRADE(DeepStorageUnit_CapacityUpgrade::new, Material.ENDER_CHEST),

  FILTERED_HOPPER_SIZE_UPGRADE(FilteredHopper_SizeUpgrade::new, Material.PAPER),

  /**
   * The collector's three constants repeat the CHEST, HOPPER and BOW pairings used by other
   * machines' inventory, speed and range upgrades.
   */
  COLLECTOR_INVENTORY_UPGRADE(CollectorMachine_InventoryUpgrade::new, Material.CHEST),
  COLLECTOR_SPEED_UPGRADE(CollectorMachine_SpeedUpgrade::new, Material.HOPPER),
  COLLECTOR_RANGE_UPGRADE(CollectorMachine_RangeUpgrade::new, Material.BOW),

  /**
   * The semicolon closes the constant list, so new constants go above it, with a trailing comma
   * after the last one.
   */
  ;

  /**
   * The wildcard lets upgrade classes from different machines share one field type, whatever type
   * argument each of them gives MachineUpgrade.
   */
  private final Supplier<MachineUpgrade<?>> instanceSupplier;
  /**
   * Lombok makes a public getMaterial() for this field. The field is final and set once per
   * constant, so its value never changes at runtime.
   */
  @Getter
  private final Material material;

  /**
   * Creates the upgrade object that belongs to this constant by going through the stored Supplier.
   */
  public MachineUpgrade<?> newInstance() {
    // A method reference to new creates a new object each time, so two calls return two separate
    // upgrades. Callers that need to share one upgrade's state must keep the returned reference
    // rather than call this again.
    return this.instanceSupplier.get();
  }

}
