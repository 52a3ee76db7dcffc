/*
 * Builds the 27-slot status window for one generator, holding two read-only icons that refresh
 * automatically. Slot 12 shows stored energy with a progress bar, and slot 14 shows the remaining
 * burn time. Both click handlers are empty.
 */
package com.mibeto.advancedmachines.machines.impl.furnacegenerator;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.utils.MachineHeads;
import com.mibeto.advancedmachines.utils.TextUtils;
import com.mibeto.smilecore.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class FurnaceGeneratorGUI extends StaticGUI<FurnaceGenerator> {

  public FurnaceGeneratorGUI(final FurnaceGenerator context, final Player player) {
    super(context, player);
    setup();
    autoUpdated = true;
    setTickRate(5);
  }

  private void setup() {
    setItem(12, getEnergyIcon());
    setItem(14, getFurnaceIcon());
  }


  /**
   * The text line truncates the energy values to whole numbers, while the 35-segment bar uses the
   * raw doubles.
   */
  private ContextAwareClickableItem<FurnaceGenerator> getEnergyIcon() {
    return ContextAwareClickableItem.<FurnaceGenerator>builder()
        .itemProducer(machine -> new ItemBuilder(MachineHeads.ENERGY_CELL.getItem())
            .name("§6" + Translation.BATTERY_ENERGY_STORED.getValue())
            .lore("")
            .lore("§f" + (int) machine.getCurrentEnergy() + "/" + (int) machine.getMaxEnergy())
            .lore(TextUtils.progressBar(machine.getMaxEnergy(), machine.getCurrentEnergy(), 35, "|", "§b", "§7")).build())
        .eventConsumer((machine, event) -> {

        }).build();
  }

  private ContextAwareClickableItem<FurnaceGenerator> getFurnaceIcon() {
    return ContextAwareClickableItem.<FurnaceGenerator>builder()
        .itemProducer(machine -> {
          // Converts ticks to seconds with one truncated decimal: 1599 ticks halves to 799.5,
          // truncates to 799, then divides to 79.9 s. It reads the generator from context rather
          // than from the lambda argument.
          final double burnTimeSeconds = (int) (context.getFuelTicksLeft() / 2D) / 10D;
          return new ItemBuilder(Material.FURNACE)
              .name("§6" + Translation.FURNACE_GENERATOR_BURN_TIME.getValue() + ": §e" + burnTimeSeconds + "s")
              .build();
        })
        .eventConsumer((machine, event) -> {

        }).build();
  }

  @Override
  public Inventory createHostInventory(final Player target) {
    return Bukkit.createInventory(null, 3 * 9, Translation.FURNACE_GENERATOR_NAME.getValue());
  }
}
