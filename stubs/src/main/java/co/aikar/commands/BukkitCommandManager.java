// Stand-in for ACF (co.aikar.commands.BukkitCommandManager): registers annotated commands with the server's command map.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandAlias;

import java.util.Locale;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.Plugin;

public class BukkitCommandManager {

  private final Plugin plugin;
  private final CommandCompletions completions = new CommandCompletions();

  public BukkitCommandManager(Plugin plugin) {
    this.plugin = plugin;
    // Built-in completion of the Bukkit platform: the names of the loaded worlds.
    this.completions.register("worlds", () -> Bukkit.getWorlds().stream().map(World::getName).collect(Collectors.toList()));
  }

  public CommandCompletions getCommandCompletions() {
    return this.completions;
  }

  public void registerCommand(BaseCommand command) {
    CommandAlias aliases = command.getClass().getAnnotation(CommandAlias.class);
    CommandMap commandMap = Bukkit.getServer().getCommandMap();
    for (String alias : aliases.value().split("\\|")) {
      String name = alias.trim().toLowerCase(Locale.ENGLISH);
      Command old = commandMap.getCommand(name);
      if (old instanceof BukkitRootCommand && ((BukkitRootCommand) old).getPlugin().getName().equals(this.plugin.getName())) {
        // This plug-in's own command from before (it was disabled and enabled again): replace its handlers.
        ((BukkitRootCommand) old).setCommand(this, command);
      } else {
        commandMap.register(this.plugin.getName().toLowerCase(Locale.ENGLISH), new BukkitRootCommand(this, name, command));
      }
    }
  }

  Plugin getPlugin() {
    return this.plugin;
  }
}
