/*
 * Builds a StaticGUI for a player from a context, found by GUI key and context type.
 */
package com.mibeto.advancedmachines.guis;

import java.lang.reflect.Type;

import org.bukkit.entity.Player;

public interface StaticGUIFactory<T, K extends StaticGUI<T>> {

  K createInstance(final T context, final Player player);

  String getGUIKey();

  Type getContextClass();

}
