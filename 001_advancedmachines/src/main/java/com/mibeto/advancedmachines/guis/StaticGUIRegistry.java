/*
 * Holds one factory per GUI key; registering another factory with the same key replaces the first.
 */
package com.mibeto.advancedmachines.guis;

import com.google.common.base.Preconditions;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class StaticGUIRegistry {

  private final Map<String, StaticGUIFactory<?, ?>> guiFactoryMap;

  public StaticGUIRegistry(){
    this.guiFactoryMap = new HashMap<>();
  }

  public <T, K extends StaticGUI<T>> void registerFactory(final StaticGUIFactory<T, K> factory){
    this.guiFactoryMap.put(factory.getGUIKey(), factory);
  }

  @SuppressWarnings("unchecked")
  public <T> StaticGUIFactory<T, ?> provideFactory(final String key, final Type contextClass){
    final StaticGUIFactory<?, ?> factory = this.guiFactoryMap.get(key);
    // The requested type must equal the factory's declared context type, else
    // IllegalStateException, which guards the unchecked cast below.
    Preconditions.checkState(factory.getContextClass().equals(contextClass));
    return (StaticGUIFactory<T, ?>) factory;
  }

}
