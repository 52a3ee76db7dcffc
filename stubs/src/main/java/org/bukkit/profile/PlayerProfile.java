// Stand-in for the Bukkit API (org.bukkit.profile.PlayerProfile): a player's id, name and skin textures.
package org.bukkit.profile;

import java.util.UUID;

public interface PlayerProfile extends Cloneable {
  UUID getUniqueId();

  String getName();

  PlayerTextures getTextures();

  void setTextures(PlayerTextures textures);

  PlayerProfile clone();
}
