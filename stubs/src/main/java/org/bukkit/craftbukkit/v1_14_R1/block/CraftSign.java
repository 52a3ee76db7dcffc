// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftSign): a sign state with its four lines.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;

public class CraftSign extends CraftTileState implements Sign {
  private final String[] lines;

  CraftSign(CraftBlock block, CraftBlockData data, CraftTileData tile) {
    super(block, data, tile);
    this.lines = tile.getLines().clone();
  }

  @Override
  public String[] getLines() {
    return lines;
  }

  @Override
  public void setLine(int index, String line) {
    // Null is stored as empty; CraftBukkit keeps null until update blanks it.
    lines[index] = line == null ? "" : line;
  }

  @Override
  protected void applyTo(CraftTileData tile) {
    super.applyTo(tile);
    tile.lines = lines.clone();
  }
}
