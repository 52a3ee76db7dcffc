/*
 * Converts a StringList to and from a byte array for Bukkit persistent data containers.
 * toPrimitive first measures the exact size and then writes the count and each length-prefixed
 * UTF-8 string; fromPrimitive reads them back in the same order.
 */
package com.mibeto.advancedmachines.utils.pdc;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class PDCTypeStringList implements PersistentDataType<byte[], StringList> {

  @NotNull
  @Override
  public Class<byte[]> getPrimitiveType() {
    return byte[].class;
  }

  @NotNull
  @Override
  public Class<StringList> getComplexType() {
    return StringList.class;
  }

  @Override
  public byte @NotNull [] toPrimitive(@NotNull StringList complex, @NotNull PersistentDataAdapterContext context) {
    // Layout is a 4-byte count, then per string a 4-byte length and its UTF-8 bytes.
    int size = 4;
    for (String string : complex) {
      // Each string is encoded twice, once here for sizing and again when writing. For example,
      // ["ab", "é"] needs 4 + (4+2) + (4+2) = 16 bytes, because é is 2 bytes in UTF-8.
      size += 4 + string.getBytes(StandardCharsets.UTF_8).length;
    }
    ByteBuffer byteBuffer = ByteBuffer.allocate(size);
    byteBuffer.putInt(complex.size());
    for (String string : complex) {
      byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
      byteBuffer.putInt(bytes.length);
      byteBuffer.put(bytes);
    }
    // The heap buffer is filled exactly to its capacity, so the backing array holds just the
    // encoded bytes.
    return byteBuffer.array();
  }

  @Override
  public @NotNull StringList fromPrimitive(byte @NotNull [] primitive, @NotNull PersistentDataAdapterContext context) {
    ByteBuffer byteBuffer = ByteBuffer.wrap(primitive);
    StringList list = new StringList();
    // A count of 0 gives an empty list. Input that is too short throws BufferUnderflowException,
    // and a negative length throws NegativeArraySizeException.
    int count = byteBuffer.getInt();
    for (int i = 0; i < count; i++) {
      byte[] bytes = new byte[byteBuffer.getInt()];
      byteBuffer.get(bytes);
      list.add(new String(bytes, StandardCharsets.UTF_8));
    }
    return list;
  }
}
