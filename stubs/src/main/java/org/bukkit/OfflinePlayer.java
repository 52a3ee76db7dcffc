// Stand-in for the Bukkit API (org.bukkit.OfflinePlayer): a player who may or may not be online.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.profile.PlayerProfile;

public interface OfflinePlayer {
  String getName();

  UUID getUniqueId();

  PlayerProfile getPlayerProfile();

  boolean isOnline();

  Player getPlayer();
}
