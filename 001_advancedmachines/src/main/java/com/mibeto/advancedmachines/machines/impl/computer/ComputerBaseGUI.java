/*
 * Builds a 45-slot menu for a computer machine with one icon per machine the computer can reach.
 * Clicking an icon plays a click sound and opens that machine's own settings menu. The icon list
 * is read once from the computer's scan when the menu is built.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class ComputerBaseGUI extends StaticGUI<ComputerMachine> {

  public ComputerBaseGUI(ComputerMachine context, Player player) {
    super(context, player);
    this.setup();
  }

  private void setup() {
    for (RelativeMachineInformation info : this.context.getReachableMachines()) {
      this.addItem(ContextAwareClickableItem
          .<ComputerMachine>builder()
          .itemProducer(val -> info.getAsIcon())
          .eventConsumer((val, event) -> {
            Player player = (Player) event.getWhoClicked();
            UtilPlayer.playUIClick(player);
            info.getMachine().openSettingsInterfaceFor(player);
          }).build());
    }
  }

  @Override
  public Inventory createHostInventory(Player target) {
    // Five rows of nine slots, with no holder and the translated computer name as the title.
    return Bukkit.createInventory(null, 5 * 9, Translation.COMPUTER_MACHINE_NAME.getValue());
  }
}
