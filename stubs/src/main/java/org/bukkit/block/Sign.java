// Stand-in for the Bukkit API (org.bukkit.block.Sign): a sign's four lines.
package org.bukkit.block;

public interface Sign extends TileState {
  String[] getLines();

  void setLine(int index, String line);
}
