/*
 * Builds the settings menu for one cobblestone generator: a dropper-shaped inventory with a single
 * toggle button for the machine's static hologram. The button's icon and text come from the
 * machine's current state, and a click flips that state and calls update, so the item producer
 * runs again and the icon matches the new state.
 */
package com.mibeto.advancedmachines.machines.impl.cobblegen;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class CobbleGeneratorGUI extends StaticGUI<CobblestoneGenerator> {

  public CobbleGeneratorGUI(CobblestoneGenerator context, Player player) {
    super(context, player);
    this.setup();
  }

  private void setup() {
    // The dropper inventory has nine slots in a three-by-three grid, and slot 5 is the middle of
    // the right-hand column.
    super.setItem(5, ContextAwareClickableItem.<CobblestoneGenerator>builder().itemProducer(machine -> {

      boolean enabled = machine.areStaticHologramsVisible();
      var enabledText = enabled ? Translation.ENABLED : Translation.DISABLED;

      return new ItemBuilder(enabled ? CustomHeads.ONLINE_BAR_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
          .name("§e" + Translation.HOLOGRAMS.getValue() + ": §f" + enabledText.getValue())
          .lore("")
          .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
          .build();

    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setStaticHologramsVisible(!machine.areStaticHologramsVisible());
      // Without this redraw the button would keep showing the old state until the menu is
      // reopened.
      this.update();
    }).build());
  }

  @Override
  public Inventory createHostInventory(Player target) {
    return Bukkit.createInventory(null, InventoryType.DROPPER, Translation.COBBLE_GENERATOR_NAME.getValue());
  }
}
