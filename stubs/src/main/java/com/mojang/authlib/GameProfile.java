// Stand-in for Mojang authlib (com.mojang.authlib.GameProfile): a player profile with its property map.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class GameProfile implements Serializable {

  private final UUID id;
  private final String name;
  private final PropertyMap properties = new PropertyMap();

  /**
   * A profile with neither id nor name is accepted here, unlike authlib, whose constructor throws
   * for it.
   */
  public GameProfile(UUID id, String name) {
    this.id = id;
    this.name = name;
  }

  public PropertyMap getProperties() {
    return this.properties;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof GameProfile)) {
      return false;
    }
    GameProfile other = (GameProfile) o;
    return Objects.equals(this.id, other.id) && Objects.equals(this.name, other.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.id, this.name);
  }

  @Override
  public String toString() {
    return "GameProfile{id=" + this.id + ", name=" + this.name + ", properties=" + this.properties.keySet() + "}";
  }
}
