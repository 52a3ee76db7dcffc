/*
 * Holds the arrow turret's ammunition and opens it for players through a GUI filter that accepts
 * only plain arrows. Other item types whose material name contains "ARROW" are refused, and the
 * player gets an error message about them. The turret reads the slot count and the total arrow
 * count from it.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.ToolInventory;
import com.mibeto.advancedmachines.utils.Message;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ArrowInventory extends ToolInventory {

  @Override
  public void openFor(Player player, GUIManager guiManager) {
    guiManager.openAsFiltered(inventory, player, item -> {
      if (item.getType() == Material.ARROW) {
        return true;
      }

      if (item.getType().toString().contains("ARROW")) {
        Message.sendError(player, "Custom arrows are not implemented yet.");
      }
      return false;
    });
  }

  public int getSize() {
    return inventory.getSize();
  }

  /**
   * Adds up the amounts of every non-null slot, so stacks of 64 and 10 give 74. The counter is an
   * AtomicInteger because the lambda cannot change a local int.
   */
  public int count() {
    AtomicInteger counter = new AtomicInteger(0);
    inventory.forEach(item -> {
      if (item != null) {
        counter.addAndGet(item.getAmount());
      }
    });
    return counter.get();
  }


}
