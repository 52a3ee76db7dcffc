// Stand-in for ACF (co.aikar.commands.BukkitRootCommand): one root alias as a Bukkit command; finds the handler and runs it.
package co.aikar.commands;

import co.aikar.commands.annotation.CatchUnknown;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Subcommand;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class BukkitRootCommand extends Command {

  static final String UNKNOWN = "No such subcommand.";

  private final List<RegisteredCommand> subcommands = new ArrayList<>();
  private RegisteredCommand defCommand;
  private RegisteredCommand catchUnknown;
  private Plugin plugin;

  BukkitRootCommand(BukkitCommandManager manager, String name, BaseCommand command) {
    super(name);
    setCommand(manager, command);
  }

  /** (Re)reads the handlers: a plug-in that registers its command again (when enabled again) replaces the old one. */
  void setCommand(BukkitCommandManager manager, BaseCommand command) {
    this.plugin = manager.getPlugin();
    this.subcommands.clear();
    this.defCommand = null;
    this.catchUnknown = null;
    for (Method method : command.getClass().getMethods()) {
      Subcommand sub = method.getAnnotation(Subcommand.class);
      if (sub != null) {
        this.subcommands.add(new RegisteredCommand(manager, command, method, sub.value()));
      }
      if (method.isAnnotationPresent(Default.class)) {
        this.defCommand = new RegisteredCommand(manager, command, method, null);
      }
      if (method.isAnnotationPresent(CatchUnknown.class)) {
        this.catchUnknown = new RegisteredCommand(manager, command, method, null);
      }
    }
  }

  public Plugin getPlugin() {
    return this.plugin;
  }

  @Override
  public boolean execute(CommandSender sender, String label, String[] args) {
    // The longest matching subcommand wins.
    RegisteredCommand found = null;
    for (RegisteredCommand sub : this.subcommands) {
      if (sub.matches(args, sub.words.size()) && (found == null || sub.words.size() > found.words.size())) {
        found = sub;
      }
    }
    int used = found == null ? 0 : found.words.size();
    if (found == null) {
      found = args.length == 0 && this.defCommand != null ? this.defCommand : this.catchUnknown;
    }
    if (found == null) {
      sender.sendMessage(UNKNOWN);
      return true;
    }
    found.invoke(sender, label, Arrays.copyOfRange(args, used, args.length));
    return true;
  }
}
