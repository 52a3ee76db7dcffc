// Stand-in for ProtocolLib (com.comphenix.protocol.wrappers.WrappedDataValue): one entity data entry (index, serializer, value).
package com.comphenix.protocol.wrappers;

public class WrappedDataValue {

  private final int index;
  private final WrappedDataWatcher.Serializer serializer;
  private final Object value;

  public WrappedDataValue(int index, WrappedDataWatcher.Serializer serializer, Object value) {
    this.index = index;
    this.serializer = serializer;
    this.value = value;
  }

  /** Shown as {@code index=value (Type)}, e.g. {@code 16=1 (Integer)}. */
  @Override
  public String toString() {
    return this.index + "=" + this.value + " (" + this.serializer.getType().getSimpleName() + ")";
  }
}
