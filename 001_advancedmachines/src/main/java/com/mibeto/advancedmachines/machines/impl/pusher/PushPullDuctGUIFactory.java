/*
 * Creates push-pull duct GUIs for a player, and exposes the duct machine type's registry key as
 * its GUI key and PushPullDuct as its context class.
 */
package com.mibeto.advancedmachines.machines.impl.pusher;

import com.mibeto.advancedmachines.guis.StaticGUIFactory;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.entity.Player;

public class PushPullDuctGUIFactory implements StaticGUIFactory<PushPullDuct, PushPullDuctGUI> {
  @Override
  public PushPullDuctGUI createInstance(PushPullDuct context, Player player) {
    // Each call builds a new GUI for the given duct and player.
    return new PushPullDuctGUI(context, player);
  }

  @Override
  public String getGUIKey() {
    return BaseMachineType.PUSH_PULL_DUCT.getRegistryKey();
  }

  @Override
  public Class<PushPullDuct> getContextClass() {
    return PushPullDuct.class;
  }
}
