/*
 * Shows one centre-slot icon in a 27-slot menu with a battery's stored and maximum energy, as
 * numbers and as a 35-character progress bar.
 */
package com.mibeto.advancedmachines.machines.impl.battery;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.utils.MachineHeads;
import com.mibeto.advancedmachines.utils.TextUtils;
import com.mibeto.smilecore.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class BatteryGUI extends StaticGUI<BatteryMachine> {

  public BatteryGUI(final BatteryMachine context, final Player player) {
    super(context, player);
    // Auto-update with a tick rate of 4 makes the icon re-render while the menu is open, so the
    // numbers track charging and draining without a click.
    this.autoUpdated = true;
    this.setTickRate(4);
    this.setup();
  }

  private void setup() {
    this.setItem(13, this.getEnergyIcon());
  }

  private ContextAwareClickableItem<BatteryMachine> getEnergyIcon() {
    return ContextAwareClickableItem.<BatteryMachine>builder()
        .itemProducer(machine -> new ItemBuilder(MachineHeads.ENERGY_CELL.getItem())
            .name(ChatColor.GOLD + Translation.BATTERY_ENERGY_STORED.getValue())
            .lore("")
            .lore(ChatColor.WHITE + "" + (int) machine.getCurrentEnergy() + "/" + (int) machine.getMaxEnergy())
            .lore(TextUtils.progressBar(machine.getMaxEnergy(), machine.getCurrentEnergy(), 35, "|", ChatColor.AQUA.toString(), ChatColor.GRAY.toString()))
            .build())
        .eventConsumer((battery, event) -> {

        })
        .build();
  }

  @Override
  public Inventory createHostInventory(final Player target) {
    return Bukkit.createInventory(null, 9 * 3, Translation.BATTERY_NAME.getValue());
  }
}
