package com.mibeto.advancedmachines.utils.reflections;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reads fields and calls no-argument methods by name, for classes that do not expose them.
 */
public class ReflectionHelper {

  public static Access getAccessFor(Class<?> type) {
    return new Access(type);
  }

  public static class Access {

    private final Class<?> type;

    private Access(Class<?> type) {
      this.type = type;
    }

    /**
     * Looks in the class and then its superclasses, so inherited private fields are found too.
     */
    public Object getFieldValue(Object target, String name) {
      for (Class<?> current = type; current != null; current = current.getSuperclass()) {
        try {
          Field field = current.getDeclaredField(name);
          field.setAccessible(true);
          return field.get(target);
        } catch (NoSuchFieldException exception) {
          // Not declared here, try the superclass.
        } catch (IllegalAccessException exception) {
          throw new IllegalStateException(exception);
        }
      }
      throw new IllegalArgumentException("No field " + name + " in " + type.getName());
    }

    public boolean hasMethod(String name) {
      return Arrays.stream(type.getMethods()).anyMatch(method -> method.getName().equals(name) && method.getParameterCount() == 0);
    }

    public Object invokeMethod(Object target, String name) {
      try {
        Method method = type.getMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
      } catch (ReflectiveOperationException exception) {
        throw new IllegalStateException(exception);
      }
    }

  }

}
