// Stand-in for the Bukkit API (org.bukkit.persistence.PersistentDataType): converts a complex type to a storable primitive type.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
  PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
  PersistentDataType<Short, Short> SHORT = new PrimitivePersistentDataType<>(Short.class);
  PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
  PersistentDataType<Long, Long> LONG = new PrimitivePersistentDataType<>(Long.class);
  PersistentDataType<Float, Float> FLOAT = new PrimitivePersistentDataType<>(Float.class);
  PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);
  PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
  PersistentDataType<byte[], byte[]> BYTE_ARRAY = new PrimitivePersistentDataType<>(byte[].class);
  PersistentDataType<int[], int[]> INTEGER_ARRAY = new PrimitivePersistentDataType<>(int[].class);
  PersistentDataType<long[], long[]> LONG_ARRAY = new PrimitivePersistentDataType<>(long[].class);
  PersistentDataType<PersistentDataContainer[], PersistentDataContainer[]> TAG_CONTAINER_ARRAY =
      new PrimitivePersistentDataType<>(PersistentDataContainer[].class);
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
