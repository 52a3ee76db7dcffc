// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.block.CraftSkull): a placed head's state with its owner profile.
package org.bukkit.craftbukkit.v1_14_R1.block;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Skull;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.entity.Player;
import org.bukkit.profile.PlayerProfile;

public class CraftSkull extends CraftTileState implements Skull {
  private PlayerProfile profile;

  CraftSkull(CraftBlock block, CraftBlockData data, CraftTileData tile) {
    super(block, data, tile);
    this.profile = tile.getProfile() == null ? null : tile.getProfile().clone();
  }

  /** The owner: the online player with the profile's id, else an offline view of the profile. */
  @Override
  public OfflinePlayer getOwningPlayer() {
    if (profile == null) {
      return null;
    }
    if (profile.getUniqueId() != null) {
      Player online = Bukkit.getServer().getPlayer(profile.getUniqueId());
      if (online != null) {
        return online;
      }
    }
    return new ProfileOwner(profile.clone());
  }

  @Override
  public void setOwnerProfile(PlayerProfile profile) {
    this.profile = profile == null ? null : profile.clone();
  }

  @Override
  protected void applyTo(CraftTileData tile) {
    super.applyTo(tile);
    tile.profile = profile == null ? null : profile.clone();
  }

  /** An offline player known only by a head's profile. */
  private static final class ProfileOwner implements OfflinePlayer {
    private final PlayerProfile profile;

    ProfileOwner(PlayerProfile profile) {
      this.profile = profile;
    }

    @Override
    public String getName() {
      return profile.getName();
    }

    @Override
    public UUID getUniqueId() {
      return profile.getUniqueId();
    }

    @Override
    public PlayerProfile getPlayerProfile() {
      return profile.clone();
    }

    @Override
    public boolean isOnline() {
      // Always false here, even after the player joins, unlike the server's offline player, which
      // checks whether the player is online at each call.
      return false;
    }

    @Override
    public Player getPlayer() {
      return null;
    }
  }
}
