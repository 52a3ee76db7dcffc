// Stand-in for the Bukkit API (org.bukkit.command.CommandMap): the server's registered commands.
package org.bukkit.command;

public interface CommandMap {
  boolean register(String fallbackPrefix, Command command);

  /** Runs a command line (without the leading slash); false when no such command exists. */
  boolean dispatch(CommandSender sender, String commandLine);

  Command getCommand(String name);
}
