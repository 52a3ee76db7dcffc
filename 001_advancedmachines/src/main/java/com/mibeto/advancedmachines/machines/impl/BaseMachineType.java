/*
 * Declares every machine kind the plugin knows, and ties each to the factory that builds its
 * instances, the item used as its block and item look, and its role in the energy network. At
 * startup, register is called once per constant. It points the factory at that machine's JSON
 * config file, runs the factory's load hook and adds the factory to the plugin's machine registry.
 * Afterwards, getMachineItem turns the template item into a named item that carries the machine
 * tag. That step needs the machine manager to exist already. The head items are built while the
 * enum itself initialises, so the head helpers must work before any constant is first touched.
 */
package com.mibeto.advancedmachines.machines.impl;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.energy.EnergyNodeType;
import com.mibeto.advancedmachines.machines.impl.advancedmachinecore.AdvancedMachineCoreFactory;
import com.mibeto.advancedmachines.machines.impl.arrowturret.ArrowTurretFactory;
import com.mibeto.advancedmachines.machines.impl.autofarmer.AutoFarmerFactory;
import com.mibeto.advancedmachines.machines.impl.battery.BatteryMachineFactory;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.BlockBreakerFactory;
import com.mibeto.advancedmachines.machines.impl.blockplacer.BlockPlacerMachineFactory;
import com.mibeto.advancedmachines.machines.impl.cobblegen.CobblestoneGeneratorFactory;
import com.mibeto.advancedmachines.machines.impl.computer.ComputerMachineFactory;
import com.mibeto.advancedmachines.machines.impl.energycore.EnergyCoreFactory;
import com.mibeto.advancedmachines.machines.impl.energypole.EnergyPoleFactory;
import com.mibeto.advancedmachines.machines.impl.furnacegenerator.FurnaceGeneratorFactory;
import com.mibeto.advancedmachines.machines.impl.itemduct.ItemDuctFactory;
import com.mibeto.advancedmachines.machines.impl.itemgatherer.ItemGathererFactory;
import com.mibeto.advancedmachines.machines.impl.machineblock.MachineBlockFactory;
import com.mibeto.advancedmachines.machines.impl.pusher.PushPullDuctFactory;
import com.mibeto.advancedmachines.machines.impl.solarpannel.SolarPanelFactory;
import com.mibeto.advancedmachines.machines.impl.tunneler.TunnelerMachineFactory;
import com.mibeto.advancedmachines.utils.MachineHeads;
import com.mibeto.smilecore.util.CustomHeads;
import com.google.common.base.Preconditions;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public enum BaseMachineType {

  MACHINE_BLOCK(new MachineBlockFactory(), MachineHeads.MACHINE_CORE.getItem(), EnergyNodeType.NONE),
  ADVANCED_MACHINE_CORE(new AdvancedMachineCoreFactory(), MachineHeads.ADVANCED_MACHINE_CORE.getItem(), EnergyNodeType.NONE),
  ENERGY_CORE(new EnergyCoreFactory(), MachineHeads.ENERGY_CELL.getItem(), EnergyNodeType.NONE),
  ITEM_DUCT(new ItemDuctFactory(), CustomHeads.ITEM_DUCT.getItem(), EnergyNodeType.NONE),
  COMPUTER_MACHINE(new ComputerMachineFactory(), CustomHeads.COMPUTER.getItem(), EnergyNodeType.NONE),
  ARROW_TURRET(new ArrowTurretFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.CONSUMER),
  ITEM_GATHERER(new ItemGathererFactory(), CustomHeads.ENDER_BALL.getItem(), EnergyNodeType.CONSUMER),
  AUTO_FARMER(new AutoFarmerFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.CONSUMER),
  BLOCK_PLACER(new BlockPlacerMachineFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.CONSUMER),
  COBBLE_GENERATOR(new CobblestoneGeneratorFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.CONSUMER),
  PUSH_PULL_DUCT(new PushPullDuctFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.CONSUMER),
  TUNNELER(new TunnelerMachineFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.CONSUMER),
  BATTERY(new BatteryMachineFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.STORAGE),
  ENERGY_POLE(new EnergyPoleFactory(), new ItemStack(Material.DROPPER), EnergyNodeType.MEDIATOR),
  FURNACE_GENERATOR(new FurnaceGeneratorFactory(), new ItemStack(Material.FURNACE), EnergyNodeType.PRODUCER),
  SOLAR_PANEL(new SolarPanelFactory(), new ItemStack(Material.DAYLIGHT_DETECTOR), EnergyNodeType.PRODUCER),
  BLOCK_BREAKER(new BlockBreakerFactory(), new ItemStack(Material.HOPPER), EnergyNodeType.CONSUMER),
  ;

  /**
   * Shared by every machine of this kind. It supplies the registry key, the config loading and the
   * load hook.
   */
  private final BaseMachineFactory<?> machineFactory;
  /**
   * Template item that is never handed out directly. getMachineItem works on a copy, so names and
   * tags never leak back into this shared stack.
   */
  private final ItemStack machineBlockType;
  /**
   * Role of this machine in the energy network: NONE, CONSUMER, STORAGE, MEDIATOR or PRODUCER.
   */
  private final EnergyNodeType energyNodeType;

  public String getRegistryKey() {
    return this.machineFactory.getRegistryKey();
  }

  /**
   * Puts the factory's key in the minecraft namespace, so "advanced_machine_core" becomes
   * minecraft:advanced_machine_core.
   */
  public NamespacedKey getRegistryNamespacedKey() {
    return NamespacedKey.minecraft(this.getRegistryKey());
  }

  /**
   * Enum toString gives the constant name here, so ADVANCED_MACHINE_CORE looks up the translation
   * named ADVANCED_MACHINE_CORE_NAME. If no such translation exists, valueOf fails instead of
   * returning a fallback.
   */
  public String getDisplayName() {
    return Translation.valueOf(this + "_NAME").getValue();
  }

  /**
   * The config must be loaded before onLoad and registration, so the factory is configured by the
   * time it is reachable through the registry.
   */
  public void register(AdvancedMachines plugin) {
    File machineConfigFolder = new File(plugin.getDataFolder(), "machines");
    if (!machineConfigFolder.exists()) {
      // Throws IllegalStateException if the folder cannot be created, which stops registration
      // before any config is read.
      Preconditions.checkState(machineConfigFolder.mkdirs());
    }
    // The file is named after the lower-cased constant, for example ENERGY_CORE reads
    // machines/energy_core.json.
    File configFile = new File(machineConfigFolder, this.name().toLowerCase() + ".json");
    this.machineFactory.loadMachineConfiguration(configFile);
    this.machineFactory.onLoad(AdvancedMachines.get());
    plugin.getMachineRegistry().register(this.machineFactory);
  }

  public ItemStack getMachineItem() {
    // Fails fast if called before the machine manager is set up, because the tag step below
    // depends on it.
    Preconditions.checkState(AdvancedMachines.get().getMachineManager() != null);
    ItemStack itemStack = new ItemStack(this.machineBlockType.clone());
    ItemMeta meta = itemStack.getItemMeta();
    // This only checks anything when assertions are enabled. Otherwise a null meta would fail on
    // the next line.
    assert meta != null;
    meta.setDisplayName(this.getDisplayName());
    itemStack.setItemMeta(meta);
    // Tags the stack with the registry key, which is how a placed or held item is later matched
    // back to this machine kind.
    AdvancedMachines.get().getMachineManager().addMachineTag(itemStack, this.getRegistryKey());
    return itemStack;
  }

  BaseMachineType(BaseMachineFactory<?> machineFactory, ItemStack machineBlockType, EnergyNodeType energyNodeType) {
    this.machineFactory = machineFactory;
    this.machineBlockType = machineBlockType;
    this.energyNodeType = energyNodeType;
  }

  public EnergyNodeType getEnergyNodeType() {
    return energyNodeType;
  }

  /**
   * None of these types is a pro machine.
   */
  public boolean isProMachine() {
    return false;
  }

}
