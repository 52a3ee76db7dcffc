/*
 * Builds a text progress bar from a fixed number of icons, with the filled share in one color and
 * the rest in another.
 */
package com.mibeto.advancedmachines.utils;

public class TextUtils {

  public static String progressBar(double max, double current, int length, String icon) {
    return progressBar(max, current, length, icon, "§a", "§c", "§7[", "§7]");
  }

  public static String progressBar(double max, double current, int length, String icon, String fullColor, String emptyColor) {
    return progressBar(max, current, length, icon, fullColor, emptyColor, "§7[", "§7]");
  }

  public static String progressBar(double max, double current, int length, String icon, String fullColor, String emptyColor, String prefix, String suffix) {
    // With max 10, current 4 and length 5, the share is 0.4, giving 2 full and 3 empty icons;
    // fractions round down, and a current above max gives only full icons.
    double percent = (1D / max) * current;
    int fulls = Math.max(0, (int) (percent * length));
    int empties = Math.max(0, length - fulls);
    return prefix + fullColor + icon.repeat(fulls) + emptyColor + icon.repeat(empties) + suffix;
  }

}
