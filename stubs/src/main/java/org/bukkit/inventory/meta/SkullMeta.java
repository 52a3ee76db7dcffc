// Stand-in for the Bukkit API (org.bukkit.inventory.meta.SkullMeta): the owner profile (skin) of a head item.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {
  boolean hasOwner();

  PlayerProfile getOwnerProfile();

  void setOwnerProfile(PlayerProfile profile);

  @Override
  SkullMeta clone();
}
