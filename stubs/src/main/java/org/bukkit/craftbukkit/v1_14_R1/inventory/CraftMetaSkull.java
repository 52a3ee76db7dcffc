// Stand-in for the server's skull meta (CraftBukkit): a head item's owner profile, kept in the field "profile".
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
  private static final long serialVersionUID = 1L;

  // a PlayerProfile, or whatever profile object is set here by reflection (e.g. an authlib GameProfile)
  private Object profile;

  public CraftMetaSkull() {
  }

  @Override
  public boolean isEmpty() {
    return super.isEmpty() && profile == null;
  }

  @Override
  public boolean hasOwner() {
    return profile != null;
  }

  @Override
  public PlayerProfile getOwnerProfile() {
    return profile instanceof PlayerProfile ? ((PlayerProfile) profile).clone() : null;
  }

  @Override
  public void setOwnerProfile(PlayerProfile profile) {
    this.profile = profile == null ? null : profile.clone();
  }

  @Override
  public CraftMetaSkull clone() {
    CraftMetaSkull clone = (CraftMetaSkull) super.clone();
    if (profile instanceof PlayerProfile) {
      clone.profile = ((PlayerProfile) profile).clone();
    }
    return clone;
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o) && Objects.equals(profile, ((CraftMetaSkull) o).profile);
  }

  @Override
  public int hashCode() {
    return super.hashCode() * 31 + Objects.hashCode(profile);
  }

  @Override
  protected void describe(List<String> parts) {
    super.describe(parts);
    if (profile != null) {
      parts.add("skull-owner=" + profile);
    }
  }

  @Override
  protected String metaType() {
    return "SKULL";
  }
}
