// Stand-in for the Bukkit API (org.bukkit.block.data.Ageable): block data with a growth age.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
  int getAge();

  void setAge(int age);

  int getMaximumAge();
}
