// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataType): converts a complex type to a storable primitive type.
package org.bukkit.persistence;

/**
 * Only five of Bukkit's built-in types exist here; Bukkit also defines SHORT, LONG, FLOAT, the
 * array types and more.
 */
public interface PersistentDataType<P, C> {
  PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
  PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
  PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);
  PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
  PersistentDataType<PersistentDataContainer, PersistentDataContainer> TAG_CONTAINER =
      new PrimitivePersistentDataType<>(PersistentDataContainer.class);

  Class<P> getPrimitiveType();

  Class<C> getComplexType();

  P toPrimitive(C complex, PersistentDataAdapterContext context);

  C fromPrimitive(P primitive, PersistentDataAdapterContext context);

  /** A type stored as it is. */
  class PrimitivePersistentDataType<T> implements PersistentDataType<T, T> {
    private final Class<T> primitiveType;

    PrimitivePersistentDataType(Class<T> primitiveType) {
      this.primitiveType = primitiveType;
    }

    @Override
    public Class<T> getPrimitiveType() {
      return primitiveType;
    }

    @Override
    public Class<T> getComplexType() {
      return primitiveType;
    }

    @Override
    public T toPrimitive(T complex, PersistentDataAdapterContext context) {
      return complex;
    }

    @Override
    public T fromPrimitive(T primitive, PersistentDataAdapterContext context) {
      return primitive;
    }
  }
}
