// Stand-in for the Bukkit API (org.bukkit.block.data.Orientable): block data along an axis.
package org.bukkit.block.data;

import java.util.Set;
import org.bukkit.Axis;

public interface Orientable extends BlockData {
  Axis getAxis();

  void setAxis(Axis axis);

  Set<Axis> getAxes();
}
