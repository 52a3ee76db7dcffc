// Stand-in for Mojang authlib (com.mojang.authlib.properties.Property): one named profile property (e.g. a skin texture).
package com.mojang.authlib.properties;

import java.io.Serializable;

public class Property implements Serializable {

  private final String name;
  private final String value;

  public Property(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
