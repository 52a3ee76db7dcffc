package com.mibeto.advancedmachines.machines.tools;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Hands main-hand interactions with a tagged tool to that tool.
 */
public class ToolListener implements Listener {

  private final ToolManager toolManager;

  /**
   * Runs before MachineListener (MONITOR, ignoreCancelled), so a tool that cancels the event keeps
   * the machine from also opening.
   */
  @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
  public void onInteract(PlayerInteractEvent event) {
    if (event.getItem() == null || event.getHand() != EquipmentSlot.HAND) {
      return;
    }
    InteractionTool tool = toolManager.getInteractionTag(event.getItem());
    if (tool != null) {
      tool.handleInteraction(event);
    }
  }

  public ToolListener(ToolManager toolManager) {
    this.toolManager = toolManager;
  }

}
