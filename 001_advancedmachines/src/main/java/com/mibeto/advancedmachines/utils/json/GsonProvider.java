/*
 * Keeps static sets of type adapters, hierarchy adapters and factories, and builds one shared Gson
 * from them only when needed. Each register call marks the cached instance stale, and the next get
 * or JSON helper call rebuilds it from everything registered so far.
 */
package com.mibeto.advancedmachines.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GsonProvider {

  /**
   * Keyed by type, so registering the same type again replaces the earlier adapter.
   */
  private static final Map<Type, Object> REGISTERED_ADAPTERS = new HashMap<>();
  private static final Map<Class<?>, Object> REGISTERED_HIERARCHY_ADAPTERS = new HashMap<>();
  /**
   * A HashSet, so an equal factory added twice is kept once and the order of registration is not
   * kept.
   */
  private static final Set<TypeAdapterFactory> REGISTERED_FACTORIES = new HashSet<>();
  private static Gson GSON;
  /**
   * Starts true so the first get builds the instance.
   */
  private static boolean CHANGED = true;

  private static Gson build() {
    GsonBuilder builder = new GsonBuilder().disableHtmlEscaping();
    builder.setPrettyPrinting();
    // Maps with complex keys are written as arrays of key/value pairs, not as objects with string
    // keys.
    builder.enableComplexMapKeySerialization();

    for (Map.Entry<Type, Object> entry : REGISTERED_ADAPTERS.entrySet()) {
      builder.registerTypeAdapter(entry.getKey(), entry.getValue());
    }
    for (TypeAdapterFactory factory : REGISTERED_FACTORIES) {
      builder.registerTypeAdapterFactory(factory);
    }
    for (Map.Entry<Class<?>, Object> entry : REGISTERED_HIERARCHY_ADAPTERS.entrySet()) {
      builder.registerTypeHierarchyAdapter(entry.getKey(), entry.getValue());
    }
    return builder.create();
  }

  public static void register(Type type, Object typeAdapter) {
    REGISTERED_ADAPTERS.put(type, typeAdapter);
    CHANGED = true;
  }

  public static void register(TypeAdapterFactory adapterFactory) {
    REGISTERED_FACTORIES.add(adapterFactory);
    CHANGED = true;
  }

  public static void registerHierarchyAdapter(Class<?> type, Object typeAdapter) {
    REGISTERED_HIERARCHY_ADAPTERS.put(type, typeAdapter);
    CHANGED = true;
  }

  /**
   * A Gson returned earlier keeps its old adapters, so callers that store it miss later
   * registrations.
   */
  public static Gson get() {
    if (CHANGED) {
      GSON = build();
      CHANGED = false;
    }
    return GSON;
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return get().fromJson(json, clazz);
  }

  public static String toJson(Object object) {
    return get().toJson(object);
  }

  public static JsonElement toJsonTree(Object object) {
    return get().toJsonTree(object);
  }

}
