// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.utils.UtilMath): number helpers.
package net.crytec.phoenix.api.utils;

public class UtilMath {

  /**
   * Whether the text is a whole number that fits an int.
   */
  public static boolean isInt(String text) {
    try {
      Integer.parseInt(text);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }
}
