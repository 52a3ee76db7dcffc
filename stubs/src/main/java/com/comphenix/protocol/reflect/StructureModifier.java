// Stand-in for ProtocolLib (com.comphenix.protocol.reflect.StructureModifier): reads and writes the fields of one kind of a packet, by index.
package com.comphenix.protocol.reflect;

import java.util.function.UnaryOperator;

public class StructureModifier<T> {

  private final Object[] fields;

  /** Stand-in: a view on the packet's own array of fields of one kind (writes go to the packet). */
  public StructureModifier(Object[] fields) {
    this.fields = fields;
  }

  @SuppressWarnings("unchecked")
  public T read(int fieldIndex) {
    return (T) this.fields[fieldIndex];
  }

  public StructureModifier<T> write(int fieldIndex, T value) {
    this.fields[fieldIndex] = value;
    return this;
  }

  public StructureModifier<T> modify(int fieldIndex, UnaryOperator<T> select) {
    return write(fieldIndex, select.apply(read(fieldIndex)));
  }
}
