// Stand-in for the Bukkit API (org.bukkit.SoundGroup): the sounds a block makes.
package org.bukkit;

public interface SoundGroup {
  Sound getBreakSound();

  Sound getPlaceSound();
}
