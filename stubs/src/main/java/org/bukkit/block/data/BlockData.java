// Stand-in for the Bukkit API (org.bukkit.block.data.BlockData): the type and properties of a block.
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.SoundGroup;

public interface BlockData extends Cloneable {
  Material getMaterial();

  String getAsString();

  SoundGroup getSoundGroup();

  BlockData clone();
}
