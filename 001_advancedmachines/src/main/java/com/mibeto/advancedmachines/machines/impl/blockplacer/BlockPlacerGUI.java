/*
 * Builds a three-row settings inventory for one block placer. It has a hologram toggle in slot 15,
 * a range readout in slot 11, and increase and decrease buttons in slots 2 and 20. Each slot's
 * item is produced from the machine's current state. Each click handler changes the machine and
 * then calls update(), so every item is rebuilt and reflects the new state.
 */
package com.mibeto.advancedmachines.machines.impl.blockplacer;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BlockPlacerGUI extends StaticGUI<BlockPlacerMachine> {

  public BlockPlacerGUI(BlockPlacerMachine context, Player player) {
    super(context, player);
    // Runs after the superclass constructor so that the context and player are in place before any
    // slot is registered.
    this.setup();
  }

  private void setup() {
    this.setupHologram();
    this.setupRangeIcons();
  }

  private void setupHologram() {
    super.setItem(15, ContextAwareClickableItem.<BlockPlacerMachine>builder()
        .itemProducer(machine -> {

          // The icon, the status text and the click hint all come from this one flag, so they
          // always agree.
          boolean enabled = machine.areStaticHologramsVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;

          return new ItemBuilder(enabled ? CustomHeads.ONLINE_BAR_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name("§e" + Translation.HOLOGRAMS.getValue() + ": §f" + enabledTranslation.getValue())
              .lore("")
              .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
              .build();
        })
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // Flips the flag, then redraws so the icon and hint show the new state immediately.
          machine.setStaticHologramsVisible(!machine.areStaticHologramsVisible());
          this.update();
        })
        .build()
    );
  }

  private void setupRangeIcons() {

    {
      // Read-only readout: it has no event consumer, so clicking it does nothing.
      super.setItem(11, ContextAwareClickableItem.<BlockPlacerMachine>builder()
          .itemProducer(machine -> {

            // Picks a numbered head by building its constant name, so a range of 3 looks up
            // WOOD_NUM_3. Ranges of 10 or more show the question-mark head instead.
            ItemStack itemStack = machine.getRange() < 10 ? CustomHeads.valueOf("WOOD_NUM_" + machine.getRange()).getItem() : CustomHeads.OAK_QUESTION.getItem();

            return new ItemBuilder(itemStack)
                .name("§e" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + machine.getRange())
                .build();
          })
          .build()
      );
    }

    {
      super.setItem(2, ContextAwareClickableItem.<BlockPlacerMachine>builder()
          .itemProducer(machine ->

              new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
                  .name("§e" + Translation.BLOCK_PLACER_INCREASE_RANGE.getValue())
                  .lore("")
                  .lore("§7" + Translation.CLICK_CHANGE.getValue())
                  .build())
          .eventConsumer((machine, event) -> {
            Player player = (Player) event.getWhoClicked();
            UtilPlayer.playUIClick(player);
            // The machine clamps the new range to the configured maximum, so clicking at the limit
            // only redraws the same value.
            machine.increaseRange();
            this.update();
          })
          .build()
      );
    }

    {
      super.setItem(20, ContextAwareClickableItem.<BlockPlacerMachine>builder()
          .itemProducer(machine ->
              new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
                  .name("§e" + Translation.BLOCK_PLACER_DECREASE_RANGE.getValue())
                  .lore("")
                  .lore("§7" + Translation.CLICK_CHANGE.getValue())
                  .build())
          .eventConsumer((machine, event) -> {
            Player player = (Player) event.getWhoClicked();
            UtilPlayer.playUIClick(player);
            // The machine clamps the new range to the configured minimum, so clicking at the limit
            // leaves the range unchanged.
            machine.decreaseRange();
            this.update();
          })
          .build()
      );
    }

  }

  @Override
  public Inventory createHostInventory(Player target) {
    // Creates 27 slots (9 × 3) with no holder, so slots 2, 11, 15 and 20 all fall inside it.
    return Bukkit.createInventory(null, 9 * 3, Translation.BLOCK_PLACER_NAME.getValue());
  }
}
