/*
 * Plugin entry point that builds the plugin's managers, starts them, registers the in-game
 * commands and stops the managers again on disable. The managers sit in one list, so start-up and
 * shutdown both walk them in the order they were built. Other classes reach the managers through
 * the static instance and the getters.
 */
package com.mibeto.advancedmachines;

import com.mibeto.advancedmachines.clock.WorkloadManager;
import com.mibeto.advancedmachines.commands.MachinesCommand;
import com.mibeto.advancedmachines.io.FileManager;
import com.mibeto.advancedmachines.items.MachineItemManager;
import com.mibeto.advancedmachines.loredisplay.ItemDisplayManager;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.machineblocks.pulverizer.PulverizerRecipeManager;
import com.mibeto.advancedmachines.util.Eco;
import com.mibeto.advancedmachines.util.HeadProvider;
import com.mibeto.advancedmachines.util.LocationAdapter;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.stream.Collectors;

import lombok.Getter;

import co.aikar.commands.BukkitCommandManager;

import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedMachines extends JavaPlugin {

  /**
   * Set as the first step of onEnable, so any static access before enabling sees null.
   */
  @Getter
  private static AdvancedMachines instance;
  /**
   * Managers in construction order; both lifecycle calls walk this list front to back, so shutdown
   * runs in the same order as start-up, not in reverse.
   */
  private final LinkedList<IManager> managerInstances = Lists.newLinkedList();

  @Getter
  private FileManager fileManager;
  @Getter
  private WorkloadManager workloadManager;
  @Getter
  private MachineManager machineManager;
  @Getter
  private PulverizerRecipeManager pulverizerRecipeManager;
  @Getter
  private ItemDisplayManager itemDisplayManager;
  @Getter
  private MachineItemManager machineItemManager;
  @Getter
  private HeadProvider headProvider;

  @Override
  public void onEnable() {
    instance = this;
    
    LocationAdapter.class.getClass();
    
    // Runs before any manager is built, so the head provider and the economy hook already exist
    // when the managers start; a failed Vault hook is only logged and enabling carries on.
    initUtil();
    setupManager();
    enableManager();
    // Commands come last because the MachinesCommand constructor reads the managers through the
    // getters, which are null before setupManager.
    registerCommands();
  }

  @Override
  public void onDisable() {
    disableManager();
  }

  private void setupManager() {
    // Each field is assigned inside the add call, so later constructors can already read it: the
    // workload manager reads its config through getFileManager, and the item manager takes the
    // machine manager built just above it.
    this.managerInstances.add(fileManager = new FileManager(this));
    this.managerInstances.add(workloadManager = new WorkloadManager(this));
    this.managerInstances.add(machineManager = new MachineManager(this));
    this.managerInstances.add(pulverizerRecipeManager = new PulverizerRecipeManager(this));
    this.managerInstances.add(itemDisplayManager = new ItemDisplayManager(this));
    this.managerInstances.add(machineItemManager = new MachineItemManager(machineManager));
  }

  private void initUtil() {
    headProvider = new HeadProvider(this);
    if (!Eco.setupEconomy(this)) {
      getLogger().severe("Could not load Vault!");
    }
  }

  private void enableManager() {
    this.managerInstances.stream().forEachOrdered(manager -> manager.onStartUp(this));
  }

  private void disableManager() {
    this.managerInstances.stream().forEachOrdered(manager -> manager.onShutDown(this));
  }

  private void registerCommands() {
    BukkitCommandManager commandManager = new BukkitCommandManager(this);
    // Registers the completion named MachineType, which the command annotations use as
    // @MachineType; it lists the toString of every MachineType constant.
    commandManager.getCommandCompletions().registerStaticCompletion("MachineType",
        () -> Arrays.stream(MachineType.values()).map(Enum::toString).collect(Collectors.toList()));
    commandManager.registerCommand(new MachinesCommand(this));
  }

}
