// Stand-in for ProtocolLib (com.comphenix.protocol.wrappers.WrappedDataWatcher): only its Registry of entity data serializers.
package com.comphenix.protocol.wrappers;

import java.util.HashMap;
import java.util.Map;

public class WrappedDataWatcher {

  public static class Registry {

    private static final Map<Class<?>, Serializer> SERIALIZERS = new HashMap<>();

    static {
      // The plain Java value types of entity data.
      for (Class<?> type : new Class<?>[] {Byte.class, Integer.class, Boolean.class}) {
        SERIALIZERS.put(type, new Serializer(type));
      }
    }

    public static Serializer get(Class<?> clazz) {
      return SERIALIZERS.get(clazz);
    }
  }

  public static class Serializer {

    private final Class<?> type;

    Serializer(Class<?> type) {
      this.type = type;
    }

    public Class<?> getType() {
      return this.type;
    }
  }
}
