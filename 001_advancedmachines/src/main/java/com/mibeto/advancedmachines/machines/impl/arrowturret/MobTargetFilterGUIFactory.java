/*
 * Creates a MobTargetFilterGUI for a given MobTargetFilter and player, and reports the key and
 * context class under which it is offered as a StaticGUIFactory.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;

import org.bukkit.entity.Player;

public class MobTargetFilterGUIFactory implements StaticGUIFactory<MobTargetFilter, MobTargetFilterGUI> {

  public static final String REGISTRY_KEY = "mob_target_filter";

  @Override
  public MobTargetFilterGUI createInstance(final MobTargetFilter context, final Player player) {
    // Each call builds a fresh GUI, and this factory caches nothing.
    return new MobTargetFilterGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return REGISTRY_KEY;
  }

  @Override
  public Class<MobTargetFilter> getContextClass() {
    return MobTargetFilter.class;
  }
}
