// Stand-in for the Bukkit API (org.bukkit.Color): an RGB colour with the named constants the plug-ins use.
package org.bukkit;

public final class Color {
  public static final Color AQUA = fromRGB(0x00FFFF);
  public static final Color GREEN = fromRGB(0x008000);
  public static final Color LIME = fromRGB(0x00FF00);
  public static final Color ORANGE = fromRGB(0xFFA500);
  public static final Color RED = fromRGB(0xFF0000);
  public static final Color WHITE = fromRGB(0xFFFFFF);
  public static final Color YELLOW = fromRGB(0xFFFF00);

  private final int red;
  private final int green;
  private final int blue;

  private Color(int red, int green, int blue) {
    if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
      throw new IllegalArgumentException("Colour component out of range: " + red + "," + green + "," + blue);
    }
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public static Color fromRGB(int red, int green, int blue) {
    return new Color(red, green, blue);
  }

  public static Color fromRGB(int rgb) {
    // This stub masks off any bits above the low 24, so such values are accepted; Bukkit instead
    // rejects them with IllegalArgumentException.
    return new Color(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
  }

  public int asRGB() {
    return red << 16 | green << 8 | blue;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Color && ((Color) o).asRGB() == asRGB();
  }

  @Override
  public int hashCode() {
    return asRGB();
  }
}
