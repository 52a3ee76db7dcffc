/*
 * Builds the plugin's ACF command manager, then registers, in two separate calls, the
 * tab-completion list of machine types and the machine command handler bound to the plugin.
 */
package com.mibeto.advancedmachines.commands;

import com.mibeto.advancedmachines.AdvancedMachines;
import co.aikar.commands.BukkitCommandManager;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CommandManager {

  private final AdvancedMachines plugin;
  private final BukkitCommandManager acfCommandManager;

  public CommandManager(AdvancedMachines plugin) {
    this.acfCommandManager = new BukkitCommandManager(plugin);
    this.plugin = plugin;
  }

  public void registerCompletions() {
    // Takes each BaseMachineType constant's toString in declaration order and stores it under the
    // id that "@BaseMachineType" in MachineCommands refers to.
    List<String> machineTypes = Arrays.stream(BaseMachineType.values()).map(Enum::toString).collect(Collectors.toList());
    this.acfCommandManager.getCommandCompletions().registerStaticCompletion("BaseMachineType", machineTypes);
  }

  public void registerCommands() {
    this.acfCommandManager.registerCommand(new MachineCommands(this.plugin));
  }

}
