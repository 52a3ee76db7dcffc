/*
 * In-game /machines command handled by the co.aikar.commands library. Its subcommands hand out a
 * machine item, place a machine at the player's position, open recipe editing, and provide debug
 * tools. Handlers pass the work to managers fetched once in the constructor, so this command must
 * be built after those managers exist. The MachineType completion it uses is registered by the
 * plugin before this command is.
 */
package com.mibeto.advancedmachines.commands;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.FileManager;
import com.mibeto.advancedmachines.items.MachineItemManager;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.TileStateCreator;
import com.mibeto.advancedmachines.util.DirectionFetcher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Optional;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Subcommand;
import co.aikar.commands.annotation.Syntax;
import co.aikar.commands.annotation.Values;

import org.bukkit.World;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;

@CommandAlias("machines")
public class MachinesCommand extends BaseCommand {

  private final MachineItemManager itemManager;
  private final MachineManager machineManager;
  private final FileManager fileManager;
  
  public static void main(String[] args) {
	System.out.println(7.1362384635298E44);
}

  /**
   * Reads the managers through the plugin getters, which stay null until the plugin has built its
   * managers.
   */
  public MachinesCommand(AdvancedMachines plugin) {
    this.machineManager = plugin.getMachineManager();
    this.fileManager = plugin.getFileManager();
    this.itemManager = plugin.getMachineItemManager();
  }

  @Subcommand("item")
  @CommandPermission("machines.commands.item")
  @CommandCompletion("@MachineType")
  @Syntax("§e<§fMachineType§e>")
  public void itemMachine(Player sender, @Values("@MachineType") MachineType type) {
    // addItem returns what did not fit and that result is not used, so a player with a full
    // inventory receives nothing.
    sender.getInventory().addItem(new ItemStack[]{type.getBaseItem()});
  }

  @Subcommand("create")
  @CommandPermission("machines.commands.create")
  @CommandCompletion("@MachineType")
  @Syntax("§e<§fMachineType§e>")
  public void createMachine(Player sender, @Values("@MachineType") MachineType type) {
    // Replaces the block at the player's feet with the type's base material, facing the way taken
    // from the player, then registers a machine for that tile state with the sender's UUID as
    // owner.
    TileState state = TileStateCreator.setBlock(sender.getLocation().getBlock(), type.getBaseMaterial(), DirectionFetcher.of(sender));
    this.machineManager.createMachine(state, type, sender.getUniqueId());
  }

  @Subcommand("editrecipe")
  @CommandPermission("machines.commands.editrecipe")
  @CommandCompletion("@MachineType")
  @Syntax("§e<§fMachineType§e>")
  public void editrecipe(Player sender, @Values("@MachineType") MachineType type) {
	  // Recipe editing for the chosen type is handled entirely by the item manager.
	  this.itemManager.editRecipe(sender, type);
  }
  

  @Subcommand("debug clearworld")
  @CommandPermission("machines.commands.debug.clearworld")
  @CommandCompletion("@Worlds")
  @Syntax("§e<§fWorld§e>")
  public void debugClearworld(Player sender, @Values("@Worlds") World world) {
    sender.sendMessage("§9Debug §c>>> Not implemented.");
  }

  @Subcommand("debug count")
  @CommandPermission("machines.commands.debug.count")
  public void debugCount(Player sender) {
    // Sends each line of the machine manager's count report as its own chat message.
    for (String message : this.machineManager.getMachineCountInfo()) {
      sender.sendMessage(message);
    }
  }

  @Subcommand("debug saveinfo")
  @CommandPermission("machines.commands.debug.saveinfo")
  @Syntax("§e<§fFilename§e>")
  public void debugSaveinfo(Player sender, String fileName) {
    // Traces up to 16 blocks along the player's view; a miss and a hit on a non-machine block both
    // end with the same message.
    RayTraceResult trace = sender.rayTraceBlocks(16.0);
    if (trace == null || trace.getHitBlock() == null) {
      sender.sendMessage("§9Debug §f>>> Can't find machine block.");
      return;
    }
    Optional<Machine> opMachine = this.machineManager.getMachine(trace.getHitBlock());
    if (!opMachine.isPresent()) {
      sender.sendMessage("§9Debug §f>>> Can't find machine block.");
      return;
    }
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    JsonObject json = new JsonObject();
    // The machine writes into the empty object through terminate, and that object becomes the
    // file's contents.
    opMachine.get().terminate(json);
    String jsonString = gson.toJson(json);
    // The name gets .json appended. A name with a path separator changes the parent directory:
    // "a/b" gives debug/a and "../x" gives debug/.., which File.equals treats as different from
    // the debug folder, so the check below rejects both.
    File debugFile = new File(this.fileManager.getDebugFolder(), fileName + ".json");
    // Only allow files directly inside the debug folder
    if (!this.fileManager.getDebugFolder().equals(debugFile.getParentFile())) {
      sender.sendMessage("§9Debug §f>>> Invalid file name.");
      return;
    }
    // Existing files are never overwritten, so the player has to choose a new name.
    if (debugFile.exists()) {
      sender.sendMessage("§9Debug §f>>> File allready exists.");
      return;
    }
    try {
      debugFile.createNewFile();
      // The writer uses the platform default charset, and try-with-resources closes it even when
      // the write fails.
      try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(debugFile))) {
        osw.write(jsonString);
      }
      sender.sendMessage("§9Debug §f>>> Done writing §e" + fileName + ".json" + " §fin folder §edebug§f.");
    } catch (IOException e) {
      sender.sendMessage("§9Debug §f>>> Error writing §e" + fileName + ".json" + " §fin folder §edebug§f.");
      e.printStackTrace();
    }
  }

}
