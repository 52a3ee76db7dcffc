/*
 * Converts a UUID array to and from a byte array for storage as persistent data. The layout is a
 * 4-byte count, then each UUID as two 8-byte longs, most significant bits first.
 */
package com.mibeto.advancedmachines.utils.pdc;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class PDCTypeUUIDArray implements PersistentDataType<byte[], UUID[]> {

  @NotNull
  @Override
  public Class<byte[]> getPrimitiveType() {
    return byte[].class;
  }

  @NotNull
  @Override
  public Class<UUID[]> getComplexType() {
    return UUID[].class;
  }

  @Override
  public byte @NotNull [] toPrimitive(@NotNull UUID @NotNull [] complex, @NotNull PersistentDataAdapterContext context) {
    // Each UUID takes 16 bytes plus 4 for the count, so three UUIDs need 3*16+4 = 52 bytes.
    ByteBuffer byteBuffer = ByteBuffer.allocate(complex.length * 8 * 2 + 4);
    byteBuffer.putInt(complex.length);
    for(UUID id : complex) {
      byteBuffer.putLong(id.getMostSignificantBits());
      byteBuffer.putLong(id.getLeastSignificantBits());
    }
    return byteBuffer.array();
  }

  @Override
  public @NotNull UUID @NotNull [] fromPrimitive(byte @NotNull [] primitive, @NotNull PersistentDataAdapterContext context) {
    ByteBuffer byteBuffer = ByteBuffer.wrap(primitive);
    // The leading count sizes the array, and a count of zero yields an empty array.
    UUID[] array = new UUID[byteBuffer.getInt()];
    for(int i = 0; i < array.length; i++) {
      // Arguments evaluate left to right, so the first long read becomes the most significant
      // bits, matching the write order.
      array[i] = new UUID(byteBuffer.getLong(), byteBuffer.getLong());
    }
    return array;
  }
}
