// Stand-in for the Bukkit API (org.bukkit.ChatColor): chat colour codes (the colours the plug-ins name, and RESET).
package org.bukkit;

import java.util.regex.Pattern;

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
  private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]");
  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

  private final char code;
  private final String text;

  ChatColor(char code) {
    this.code = code;
    this.text = new String(new char[] {COLOR_CHAR, code});
  }

  public char getChar() {
    return code;
  }

  public boolean isFormat() {
    return false;
  }

  public boolean isColor() {
    return this != RESET;
  }

  @Override
  public String toString() {
    return text;
  }

  public static ChatColor getByChar(char code) {
    for (ChatColor c : values()) {
      if (c.code == Character.toLowerCase(code)) {
        return c;
      }
    }
    return null;
  }

  public static String stripColor(String input) {
    return input == null ? null : STRIP.matcher(input).replaceAll("");
  }

  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] b = textToTranslate.toCharArray();
    for (int i = 0; i < b.length - 1; i++) {
      if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
        b[i] = COLOR_CHAR;
        b[i + 1] = Character.toLowerCase(b[i + 1]);
      }
    }
    return new String(b);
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
