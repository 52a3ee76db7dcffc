/*
 * Defines the /advancedmachines command (aliases am and advm) and its subcommands for ACF to
 * dispatch. Help lists only the entries whose permissions the sender holds. Track reports the
 * loaded machine count and the short- and long-term mean tick cost against the runnable's target,
 * with a load colour. Get hands out a machine item, and the recipes subcommands open recipe
 * editors, viewers or list GUIs through the plugin's managers, all reached through the plugin
 * given at construction.
 */
package com.mibeto.advancedmachines.commands;

import com.mibeto.advancedmachines.AdvancedMachines;
import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CatchUnknown;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Subcommand;
import co.aikar.commands.annotation.Syntax;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.MachineRunnable;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.recipes.CustomExactShapedRecipe;
import com.mibeto.advancedmachines.utils.Message;
import com.google.common.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("advancedmachines|am|advm")
@RequiredArgsConstructor
public class MachineCommands extends BaseCommand {

  private final AdvancedMachines plugin;
  /**
   * Prints at most two fraction digits, rounded half-even by default, and never cuts the integer
   * part, so 123.456 prints as 123.46 and 2.0 as 2.
   */
  private final DecimalFormat decimalFormat = new DecimalFormat("##.##");

  /**
   * Runs for bare /am, for unknown subcommands and for /am help; each block below is printed only
   * if the sender holds the permission of the command it describes.
   */
  @Default
  @CatchUnknown
  @Subcommand("help")
  @CommandPermission("advancedmachines.command.help")
  public void onCommand(CommandSender sender) {
    Message.sendInfo(sender, ">>> §6Command information§7 >>>");
    if (sender.hasPermission("advancedmachines.command.track")) {
      sender.sendMessage("");
      sender.sendMessage("§7- Track the performance of all machines");
      sender.sendMessage("§e  /am track");
    }
    if (sender.hasPermission("advancedmachines.command.get")) {
      sender.sendMessage("");
      sender.sendMessage("§7- Get a machine block");
      sender.sendMessage("§e  /am get §f<MachineType>");
    }
    if (sender.hasPermission("advancedmachines.command.recipes.edit")) {
      sender.sendMessage("");
      sender.sendMessage("§7- Edit a machine recipe");
      sender.sendMessage("§e  /am recipes edit §f<MachineType>");
    }
    if (sender.hasPermission("advancedmachines.command.recipes.view")) {
      sender.sendMessage("");
      sender.sendMessage("§7- View a machine recipe");
      sender.sendMessage("§e  /am recipes view §f<MachineType>");
    }
    if (sender.hasPermission("advancedmachines.command.recipes.list")) {
      sender.sendMessage("");
      sender.sendMessage("§7- List all machine recipes");
      sender.sendMessage("§e  /am recipes list");
    }
    if (sender.hasPermission("advancedmachines.command.recipes.editlist")) {
      sender.sendMessage("");
      sender.sendMessage("§7- List all machine recipes for editing");
      sender.sendMessage("§e  /am recipes editlist");
    }
  }

  @Subcommand("track")
  @CommandPermission("advancedmachines.command.track")
  @CommandCompletion("@BaseMachineType")
  public void onTrack(CommandSender sender) {
    Message.sendInfo(sender, ">>> §6Profiling information§7 >>>");
    Message.sendInfo(sender, "§eAmount of loaded machines: §7" + this.plugin.getMachineManager().getAmountOfLoadedMachines());
    MachineRunnable runnable = this.plugin.getMachineManager().getMachineRunnable();
    double timings = runnable.getMeanTimingsMs();
    double target = runnable.getTargetTimingsMs();
    // Load as a percentage of the target: 2.0 ms against a 2.5 ms target gives 100 / 2.5 * 2.0 =
    // 80%. In double math a zero target yields Infinity, or NaN when timings is also zero.
    double percent = 100.0 / target * timings;
    String color = "§7";
    // Starts from grey, so loads of 10% or less keep it.
    color = this.getLoadPrefix(percent, color);

    Message.sendInfo(sender, "");
    Message.sendInfo(sender, "§6Short term");
    Message.sendInfo(sender, "§eMachine timings: " + color + this.decimalFormat.format(timings) + " ms/tick");
    Message.sendInfo(sender, "§eTarget timings: §7" + this.decimalFormat.format(target) + " ms/tick");
    Message.sendInfo(sender, "§eLoad: §7" + color + this.decimalFormat.format(percent) + "%");
    // Same calculation against the same target, using the longer-window mean.
    timings = runnable.getLongMeanTimingsMs();
    percent = 100.0 / target * timings;
    // Reset to grey first: getLoadPrefix returns the given colour unchanged at 10% or less and
    // would otherwise keep the short-term colour.
    color = "§7";
    color = this.getLoadPrefix(percent, color);


    Message.sendInfo(sender, "");
    Message.sendInfo(sender, "§6Long term");
    Message.sendInfo(sender, "§eMachine timings: " + color + this.decimalFormat.format(timings) + " ms/tick");
    Message.sendInfo(sender, "§eTarget timings: §7" + this.decimalFormat.format(target) + " ms/tick");
    Message.sendInfo(sender, "§eLoad: §7" + color + this.decimalFormat.format(percent) + "%");

    sender.sendMessage("");
    Message.sendInfo(sender, "§eInfo: §7Loads above ~99% will throttle the machines a bit to reach the target timings and maintain stable TPS. This is not harmful and will only make the machines appear to work slightly slower.");
  }

  /**
   * Checks thresholds from low to high and lets each passing one overwrite the last, so the
   * highest exceeded wins: 80% passes 10, 33 and 66 and returns §e, while exactly 98% stops at §6
   * because every test is strict.
   */
  private String getLoadPrefix(double percent, String color) {
    if (percent > 10.0D) {
      color = "§f";
    }
    if (percent > 33.0D) {
      color = "§a";
    }
    if (percent > 66.0D) {
      color = "§e";
    }
    if (percent > 85.0D) {
      color = "§6";
    }
    if (percent > 98.0D) {
      color = "§c";
    }
    return color;
  }

  /**
   * The Player parameter makes ACF accept only player senders. The argument is resolved to a
   * BaseMachineType constant, with completions from the list registered under that id.
   */
  @Subcommand("get")
  @CommandPermission("advancedmachines.command.get")
  @CommandCompletion("@BaseMachineType")
  @Syntax("/am get <BaseMachineType>")
  public void onGetMachine(Player player, BaseMachineType baseMachineType) {
    // addItem returns the stacks that did not fit, so an empty map means the whole item was
    // stored; any leftover sends the full-inventory error instead.
    if (player.getInventory().addItem(baseMachineType.getMachineItem()).isEmpty()) {
      Message.sendInfo(player, Translation.COMMAND_GET.getValue(), baseMachineType);
    } else {
      Message.sendError(player, Translation.COMMAND_GET_FULL.getValue());
    }
  }

  @Subcommand("recipes edit")
  @CommandCompletion("@BaseMachineType")
  @CommandPermission("advancedmachines.command.recipes.edit")
  @Syntax("/am recipes edit <BaseMachineType>")
  public void onEditRecipe(Player player, BaseMachineType baseMachineType) {
    // The recipe is looked up by the type's registry key, while the confirmation shows its display
    // name rather than the constant.
    this.plugin.getRecipeManager().openRecipeForEdit(baseMachineType.getRegistryNamespacedKey(), player);
    Message.sendInfo(player, Translation.COMMAND_OPEN_EDIT.getValue(), baseMachineType.getDisplayName());
  }

  @Subcommand("recipes view")
  @CommandCompletion("@BaseMachineType")
  @CommandPermission("advancedmachines.command.recipes.view")
  @Syntax("/am recipes view <BaseMachineType>")
  public void onViewRecipe(Player player, BaseMachineType baseMachineType) {
    // Works like editing, but the recipe manager opens the recipe for viewing.
    this.plugin.getRecipeManager().openRecipeForView(baseMachineType.getRegistryNamespacedKey(), player);
    Message.sendInfo(player, Translation.COMMAND_OPEN_VIEW.getValue(), baseMachineType.getDisplayName());
  }

  @Subcommand("recipes list")
  @CommandPermission("advancedmachines.command.recipes.list")
  public void onRecipeViewList(Player player) {
    // Opens the GUI with this id and hands it every recipe, with the list type its factory
    // declares.
    this.plugin.getGuiManager().openContextualGUI(player, "machine_recipe_list_view", this.plugin.getRecipeManager().getRecipeList(), new TypeToken<List<CustomExactShapedRecipe>>() {}.getType());
    Message.sendInfo(player, Translation.COMMAND_OPEN_RECIPE_LIST_VIEW.getValue());
  }

  @Subcommand("recipes editlist")
  @CommandPermission("advancedmachines.command.recipes.editlist")
  public void onRecipeEditList(Player player) {
    // The anonymous TypeToken subclass keeps the generic List<CustomExactShapedRecipe> type at
    // runtime, which a plain class literal would lose to erasure; only the GUI id differs from the
    // view list.
    this.plugin.getGuiManager().openContextualGUI(player, "machine_recipe_list_edit", this.plugin.getRecipeManager().getRecipeList(), new TypeToken<List<CustomExactShapedRecipe>>() {}.getType());
    Message.sendInfo(player, Translation.COMMAND_OPEN_RECIPE_LIST_EDIT.getValue());
  }

}
