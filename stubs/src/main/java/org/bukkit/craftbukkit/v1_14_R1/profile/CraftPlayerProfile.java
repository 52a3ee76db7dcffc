// Stand-in for the server's player profile (CraftBukkit): id, name and skin textures, kept in memory, equal by value.
package org.bukkit.craftbukkit.v1_14_R1.profile;

import java.io.Serializable;
import java.net.URL;
import java.util.Objects;
import java.util.UUID;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public final class CraftPlayerProfile implements PlayerProfile, Serializable {
  private static final long serialVersionUID = 1L;

  private final UUID uniqueId;
  private final String name;
  private Textures textures = new Textures();

  /**
   * Both id and name may be null here, where Bukkit's profile refuses a null id together with a
   * blank name.
   */
  public CraftPlayerProfile(UUID uniqueId, String name) {
    this.uniqueId = uniqueId;
    this.name = name;
  }

  @Override
  public UUID getUniqueId() {
    return uniqueId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public PlayerTextures getTextures() {
    return textures;
  }

  @Override
  public void setTextures(PlayerTextures textures) {
    this.textures = new Textures();
    if (textures != null) {
      this.textures.setSkin(textures.getSkin(), textures.getSkinModel());
      this.textures.setCape(textures.getCape());
    }
  }

  @Override
  public CraftPlayerProfile clone() {
    CraftPlayerProfile copy = new CraftPlayerProfile(uniqueId, name);
    copy.setTextures(textures);
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CraftPlayerProfile)) {
      return false;
    }
    CraftPlayerProfile other = (CraftPlayerProfile) o;
    return Objects.equals(uniqueId, other.uniqueId) && Objects.equals(name, other.name)
        && textures.equals(other.textures);
  }

  @Override
  public int hashCode() {
    return Objects.hash(uniqueId, name, textures);
  }

  @Override
  public String toString() {
    return "profile(" + name + ", " + uniqueId + ", textures " + textures + ")";
  }

  /** The skin and cape of this profile. */
  private static final class Textures implements PlayerTextures, Serializable {
    private static final long serialVersionUID = 1L;
    private URL skin;
    private SkinModel skinModel = SkinModel.CLASSIC;
    private URL cape;

    @Override
    public boolean isEmpty() {
      return skin == null && cape == null;
    }

    @Override
    public URL getSkin() {
      return skin;
    }

    @Override
    public void setSkin(URL skinUrl, SkinModel model) {
      this.skin = skinUrl;
      this.skinModel = skinUrl == null || model == null ? SkinModel.CLASSIC : model;
    }

    @Override
    public SkinModel getSkinModel() {
      return skinModel;
    }

    @Override
    public URL getCape() {
      return cape;
    }

    @Override
    public void setCape(URL capeUrl) {
      this.cape = capeUrl;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof Textures)) {
        return false;
      }
      Textures other = (Textures) o;
      return Objects.equals(str(skin), str(other.skin)) && skinModel == other.skinModel
          && Objects.equals(str(cape), str(other.cape));
    }

    @Override
    public int hashCode() {
      return Objects.hash(str(skin), skinModel.name(), str(cape));
    }

    private static String str(URL url) {
      return url == null ? null : url.toExternalForm();
    }

    @Override
    public String toString() {
      return isEmpty() ? "{}" : "{skin=" + skin + (skinModel != SkinModel.CLASSIC ? ", model=" + skinModel : "")
          + (cape != null ? ", cape=" + cape : "") + "}";
    }
  }
}
