// Stand-in for ACF (co.aikar.commands.InvalidCommandArgument): a bad argument; its message goes to the sender, then the usage.
package co.aikar.commands;

public class InvalidCommandArgument extends Exception {

  public InvalidCommandArgument(String message) {
    super(message);
  }
}
