// Stand-in for ACF (co.aikar.commands.RegisteredCommand): one handler method, its subcommand words and how its parameters are resolved.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Syntax;
import co.aikar.commands.annotation.Values;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

class RegisteredCommand {

  /**
   * ACF takes its messages from its locale files by message key; this stub has fixed English
   * strings.
   */
  static final String NO_PERMISSION = "You may not use this command.";
  static final String PLAYERS_ONLY = "Only a player can use this command.";
  static final String ERROR = "The command failed; the server log has the error.";

  private final BukkitCommandManager manager;
  private final BaseCommand scope;
  private final Method method;
  /** Each word of the subcommand with its "|" alternatives, lower case; empty for @Default/@CatchUnknown. */
  final List<String[]> words = new ArrayList<>();

  RegisteredCommand(BukkitCommandManager manager, BaseCommand scope, Method method, String subcommand) {
    this.manager = manager;
    this.scope = scope;
    this.method = method;
    this.method.setAccessible(true);
    if (subcommand != null) {
      for (String word : subcommand.trim().toLowerCase(Locale.ENGLISH).split(" +")) {
        this.words.add(word.split("\\|"));
      }
    }
  }

  /** Whether the first n args match the first n subcommand words. */
  boolean matches(String[] args, int n) {
    if (args.length < n || this.words.size() < n) {
      return false;
    }
    for (int i = 0; i < n; i++) {
      if (!Arrays.asList(this.words.get(i)).contains(args[i].toLowerCase(Locale.ENGLISH))) {
        return false;
      }
    }
    return true;
  }

  boolean hasPermission(CommandSender sender) {
    for (CommandPermission permission : Arrays.asList(this.scope.getClass().getAnnotation(CommandPermission.class),
        this.method.getAnnotation(CommandPermission.class))) {
      if (permission != null && !sender.hasPermission(permission.value())) {
        return false;
      }
    }
    return true;
  }

  /** Runs the handler with args (the words after the subcommand); answers the sender instead when it cannot. */
  void invoke(CommandSender sender, String label, String[] args) {
    if (!hasPermission(sender)) {
      sender.sendMessage(NO_PERMISSION);
      return;
    }
    Parameter[] params = this.method.getParameters();
    Object[] values = new Object[params.length];
    int next = 0;
    for (int i = 0; i < params.length; i++) {
      Class<?> type = params[i].getType();
      if (i == 0 && CommandSender.class.isAssignableFrom(type)) {
        if (!type.isInstance(sender)) {
          sender.sendMessage(PLAYERS_ONLY);
          return;
        }
        values[i] = sender;
        continue;
      }
      if (next >= args.length) {
        sender.sendMessage(usage(label));
        return;
      }
      // The last String parameter takes the rest of the line.
      String input = type == String.class && i == params.length - 1
          ? String.join(" ", Arrays.copyOfRange(args, next, args.length)) : args[next];
      next++;
      try {
        values[i] = resolve(params[i], input);
      } catch (InvalidCommandArgument e) {
        sender.sendMessage(e.getMessage());
        sender.sendMessage(usage(label));
        return;
      }
    }
    try {
      this.method.invoke(this.scope, values);
    } catch (InvocationTargetException | IllegalAccessException e) {
      (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(System.out);
      sender.sendMessage(ERROR);
    }
  }

  private Object resolve(Parameter param, String input) throws InvalidCommandArgument {
    Values restrict = param.getAnnotation(Values.class);
    if (restrict != null) {
      List<String> allowed = allowedValues(restrict.value());
      if (allowed.stream().noneMatch(input::equalsIgnoreCase)) {
        throw new InvalidCommandArgument("Choose one of: " + String.join(", ", allowed));
      }
    }
    Class<?> type = param.getType();
    if (type == String.class) {
      return input;
    }
    if (type.isEnum()) {
      List<String> names = new ArrayList<>();
      for (Object constant : type.getEnumConstants()) {
        String name = ((Enum<?>) constant).name();
        if (name.equalsIgnoreCase(input)) {
          return constant;
        }
        names.add(name);
      }
      throw new InvalidCommandArgument("Choose one of: " + String.join(", ", names));
    }
    if (type == World.class) {
      World world = Bukkit.getWorld(input);
      if (world == null) {
        throw new InvalidCommandArgument("No world named " + input + " exists.");
      }
      return world;
    }
    try {
      if (type == int.class || type == Integer.class) {
        return Integer.parseInt(input);
      }
      if (type == double.class || type == Double.class) {
        return Double.parseDouble(input);
      }
    } catch (NumberFormatException e) {
      throw new InvalidCommandArgument("Not a number: " + input);
    }
    // ACF ships resolvers for many more types, such as boolean, long and Player. This stub
    // resolves only String, enums, World, int and double, and any other parameter type fails only
    // when the command runs.
    throw new IllegalStateException("No context for parameter type " + type.getName() + " of " + this.method);
  }

  /** "@id" gives the completion's values, else literal "a|b" alternatives. */
  private List<String> allowedValues(String spec) {
    if (spec.startsWith("@")) {
      return this.manager.getCommandCompletions().getValues(spec);
    }
    return Arrays.asList(spec.split("\\|"));
  }

  /** "Usage: /<alias> <subcommand> <syntax>", the syntax from @Syntax or else from the parameter types. */
  String usage(String label) {
    StringBuilder line = new StringBuilder("Usage: /").append(label);
    for (String[] word : this.words) {
      line.append(' ').append(word[0]);
    }
    Syntax syntax = this.method.getAnnotation(Syntax.class);
    if (syntax != null) {
      line.append(' ').append(syntax.value());
    } else {
      Parameter[] params = this.method.getParameters();
      for (int i = 0; i < params.length; i++) {
        if (i > 0 || !CommandSender.class.isAssignableFrom(params[i].getType())) {
          // ACF builds the default syntax from parameter names, in angle brackets for required
          // ones and square brackets for optional ones. This stub writes each parameter's type
          // name instead.
          line.append(" <").append(params[i].getType().getSimpleName()).append('>');
        }
      }
    }
    return line.toString();
  }
}
