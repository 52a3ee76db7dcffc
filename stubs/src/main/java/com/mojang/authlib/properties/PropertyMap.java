// Stand-in for Mojang authlib (com.mojang.authlib.properties.PropertyMap): a multimap of profile properties by name.
package com.mojang.authlib.properties;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;

public class PropertyMap extends ForwardingMultimap<String, Property> implements Serializable {

  private final LinkedHashMultimap<String, Property> properties = LinkedHashMultimap.create();

  @Override
  protected Multimap<String, Property> delegate() {
    return this.properties;
  }
}
