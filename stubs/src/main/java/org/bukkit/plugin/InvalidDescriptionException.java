// Stand-in for the Bukkit API (org.bukkit.plugin.InvalidDescriptionException): a plugin.yml that cannot be read.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
  private static final long serialVersionUID = 1L;

  public InvalidDescriptionException(String message) {
    super(message);
  }

  public InvalidDescriptionException(Throwable cause, String message) {
    super(message, cause);
  }
}
