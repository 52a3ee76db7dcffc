// Stand-in for the Bukkit API (org.bukkit.block.Skull): a placed head and its owner.
package org.bukkit.block;

import org.bukkit.OfflinePlayer;
import org.bukkit.profile.PlayerProfile;

public interface Skull extends TileState {
  OfflinePlayer getOwningPlayer();

  void setOwnerProfile(PlayerProfile profile);
}
