/*
 * Maps each Bukkit entity type to a display name. Each name is first derived from the enum
 * constant, and configuration can merge in overrides; a static lookup reads from the most recently
 * built instance.
 */
package com.mibeto.advancedmachines.io;

import com.fasterxml.jackson.annotation.JsonMerge;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.EntityType;

public class TranslatedEntityNames {

  private static TranslatedEntityNames instance;

  public TranslatedEntityNames() {
    // nameOf depends on this assignment, so an instance must exist before the first lookup.
    instance = this;
  }

  @JsonMerge
  @JsonProperty("NameMappings")
  private final Map<EntityType, String> nameMap = new HashMap<EntityType, String>() {
    {
      for (EntityType type : EntityType.values()) {
        put(type, transformToName(type));
      }
    }
  };

  private String transformToName(EntityType type) {
    // For example, ZOMBIE_VILLAGER becomes "zombie villager" here and "Zombie villager" after the
    // first letter is capitalised.
    String lowerCased = type.toString().toLowerCase().replace("_", " ");
    return lowerCased.substring(0, 1).toUpperCase() + lowerCased.substring(1);
  }

  public static String nameOf(EntityType entityType) {
    return instance.nameMap.get(entityType);
  }

}
