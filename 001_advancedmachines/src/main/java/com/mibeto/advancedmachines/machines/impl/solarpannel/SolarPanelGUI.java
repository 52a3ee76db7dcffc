/*
 * Shows one 27-slot menu whose middle slot displays the panel's stored energy as a count and a
 * coloured bar. The item is produced from the machine by a function rather than built once. The
 * GUI is marked auto-updated with a tick rate of 5, so the display can refresh while the menu is
 * open.
 */
package com.mibeto.advancedmachines.machines.impl.solarpannel;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.utils.MachineHeads;
import com.mibeto.advancedmachines.utils.TextUtils;
import com.mibeto.smilecore.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SolarPanelGUI extends StaticGUI<SolarPanel> {

  public SolarPanelGUI(final SolarPanel context, final Player player) {
    super(context, player);
    setup();
    autoUpdated = true;
    this.setTickRate(5);
  }

  private void setup() {
    // Slot 13 is the centre of a three-row, nine-column inventory.
    this.setItem(13, this.getEnergyIcon());
  }

  private ContextAwareClickableItem<SolarPanel> getEnergyIcon() {
    return ContextAwareClickableItem.<SolarPanel>builder()
        .itemProducer(machine -> new ItemBuilder(MachineHeads.ENERGY_CELL.getItem())
            .name("§6" + Translation.BATTERY_ENERGY_STORED.getValue())
            .lore("")
            .lore("§f" + ((int) machine.getCurrentEnergy()) + "/" + ((int) machine.getMaxEnergy()))
            .lore(TextUtils.progressBar(machine.getMaxEnergy(), machine.getCurrentEnergy(), 35, "|", "§b", "§7"))
            .build())
        .eventConsumer((machine, event) -> {
          // no event used here
        })
        .build();
  }

  @Override
  public Inventory createHostInventory(final Player target) {
    return Bukkit.createInventory(null, 27, Translation.SOLAR_PANEL_NAME.getValue());
  }
}
