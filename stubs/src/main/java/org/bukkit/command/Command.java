// Stand-in for the Bukkit API (org.bukkit.command.Command): a named command with aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
  private final String name;
  private String label;
  private List<String> aliases;
  protected String description;
  protected String usageMessage;

  protected Command(String name) {
    this(name, "", "/" + name, new ArrayList<>());
  }

  protected Command(String name, String description, String usageMessage, List<String> aliases) {
    this.name = name;
    this.label = name;
    this.description = description == null ? "" : description;
    this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
    this.aliases = new ArrayList<>(aliases);
  }

  public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

  /** Completes the last argument with the names of online players. */
  public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
    List<String> names = new ArrayList<>();
    // With no arguments every online player matches, and matches are neither filtered by
    // visibility nor sorted; Bukkit returns an empty list and sorts visible matches.
    String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
    for (Player p : Bukkit.getOnlinePlayers()) {
      if (p.getName().toLowerCase().startsWith(last)) {
        names.add(p.getName());
      }
    }
    return names;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  public boolean setLabel(String label) {
    this.label = label;
    return true;
  }

  public List<String> getAliases() {
    return aliases;
  }

  public Command setAliases(List<String> aliases) {
    this.aliases = new ArrayList<>(aliases);
    return this;
  }

  public String getDescription() {
    return description;
  }

  public String getUsage() {
    return usageMessage;
  }

  @Override
  public String toString() {
    return getClass().getName() + '(' + name + ')';
  }
}
