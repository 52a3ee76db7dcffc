// Stand-in for the Bukkit API (org.bukkit.ChatColor): chat colour codes (the colours the plug-ins name, and RESET).
package org.bukkit;

public enum ChatColor {
  AQUA('b'),
  GOLD('6'),
  GRAY('7'),
  GREEN('a'),
  RED('c'),
  WHITE('f'),
  YELLOW('e'),
  RESET('r');

  public static final char COLOR_CHAR = '\u00A7';

  private final String text;

  ChatColor(char code) {
    this.text = new String(new char[] {COLOR_CHAR, code});
  }

  @Override
  public String toString() {
    return text;
  }

  /** The colour and format codes still in effect at the end of the input. */
  public static String getLastColors(String input) {
    StringBuilder result = new StringBuilder();
    for (int i = input.length() - 2; i >= 0; i--) {
      if (input.charAt(i) == COLOR_CHAR) {
        char c = Character.toLowerCase(input.charAt(i + 1));
        boolean format = (c >= 'k' && c <= 'o');
        boolean color = (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || c == 'r';
        if (format || color) {
          result.insert(0, new String(new char[] {COLOR_CHAR, c}));
          if (color) {
            break;
          }
        }
      }
    }
    return result.toString();
  }
}
