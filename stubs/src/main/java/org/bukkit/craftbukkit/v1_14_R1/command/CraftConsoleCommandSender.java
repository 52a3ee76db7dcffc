// Stand-in for the server console as a command sender: every right; messages print as "[Console] message".
package org.bukkit.craftbukkit.v1_14_R1.command;

import org.bukkit.command.ConsoleCommandSender;

public class CraftConsoleCommandSender implements ConsoleCommandSender {

  public void sendMessage(String message) {
    System.out.println("[Console] " + message);
  }

  public String getName() {
    return "CONSOLE";
  }

  public boolean hasPermission(String name) {
    return true;
  }

  public boolean isOp() {
    return true;
  }

  public void setOp(boolean value) {
  }
}
