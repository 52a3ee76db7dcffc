// Stand-in for the Bukkit API (org.bukkit.profile.PlayerTextures): the skin and cape of a profile.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
  boolean isEmpty();

  URL getSkin();

  void setSkin(URL skinUrl, SkinModel skinModel);

  SkinModel getSkinModel();

  URL getCape();

  void setCape(URL capeUrl);

  /** The arm width of a skin. */
  enum SkinModel {
    CLASSIC
  }
}
