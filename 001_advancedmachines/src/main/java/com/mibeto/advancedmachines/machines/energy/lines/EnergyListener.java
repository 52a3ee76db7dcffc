/*
 * Bukkit listener that, on each player join, passes the player to EnergyLineManager.init so
 * existing nodes and links are sent to them.
 */
package com.mibeto.advancedmachines.machines.energy.lines;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EnergyListener implements Listener {

  private final EnergyLineManager energyLineManager;

  public EnergyListener(EnergyLineManager energyLineManager) {
    this.energyLineManager = energyLineManager;
  }

  @EventHandler
  public void onJoin(PlayerJoinEvent event) {
    this.energyLineManager.init(event.getPlayer());
  }

}
