// Stand-in for the server's command map (Bukkit's SimpleCommandMap): commands by label and alias, dispatch of a command line.
package org.bukkit.craftbukkit.v1_14_R1.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

public class SimpleCommandMap implements CommandMap {

  private final Map<String, Command> knownCommands = new LinkedHashMap<>();

  /** Registers the command under its name, fallbackPrefix:name and its aliases; a later registration of a label replaces the earlier one. */
  public boolean register(String fallbackPrefix, Command command) {
    String prefix = fallbackPrefix.toLowerCase().trim();
    String name = command.getName().toLowerCase();
    knownCommands.put(name, command);
    knownCommands.put(prefix + ":" + name, command);
    for (String alias : command.getAliases()) {
      knownCommands.put(alias.toLowerCase(), command);
      knownCommands.put(prefix + ":" + alias.toLowerCase(), command);
    }
    return true;
  }

  public void clearCommands() {
    knownCommands.clear();
  }

  public Command getCommand(String name) {
    return knownCommands.get(name.toLowerCase());
  }

  public boolean dispatch(CommandSender sender, String commandLine) {
    String[] parts = commandLine.trim().split(" ");
    String label = parts[0].toLowerCase();
    Command command = knownCommands.get(label);
    if (command == null) {
      sender.sendMessage("Unknown command");
      return false;
    }
    try {
      command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
    } catch (Throwable t) {
      System.out.println("[Server] /" + commandLine + " failed: " + t);
      t.printStackTrace(System.out);
    }
    return true;
  }
}
