/*
 * Stores a UUID in a persistent data container as its standard hyphenated 36-character text form
 * and parses it back on read.
 */
package com.mibeto.advancedmachines.utils.pdc;

import java.util.UUID;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class PDCTypeUUID implements PersistentDataType<String, UUID> {

  @NotNull
  @Override
  public Class<String> getPrimitiveType() {
    return String.class;
  }

  @NotNull
  @Override
  public Class<UUID> getComplexType() {
    return UUID.class;
  }

  @Override
  public @NotNull String toPrimitive(@NotNull UUID complex, @NotNull PersistentDataAdapterContext context) {
    return complex.toString();
  }

  @Override
  public @NotNull UUID fromPrimitive(@NotNull String primitive, @NotNull PersistentDataAdapterContext context) {
    // Throws IllegalArgumentException for text that is not a UUID, so a corrupted value fails on
    // read instead of returning null.
    return UUID.fromString(primitive);
  }
}
