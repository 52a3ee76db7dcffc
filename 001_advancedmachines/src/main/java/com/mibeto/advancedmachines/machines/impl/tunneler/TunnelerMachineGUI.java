/*
 * Builds the 27-slot control menu for a TunnelerMachine. The menu has a range display with
 * increase and decrease arrows, toggles for static and damage holograms, a damage-display cycler
 * and a button that opens the tool inventory. Each slot is a ContextAwareClickableItem. Its
 * itemProducer draws the icon from the machine's current state, and its eventConsumer plays a
 * click sound, changes the machine and calls update so the icons are redrawn from the new state.
 * setup runs from the constructor after super, so the slots are registered once for each menu
 * instance.
 */
package com.mibeto.advancedmachines.machines.impl.tunneler;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.BlockBreakerMachine;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TunnelerMachineGUI extends StaticGUI<TunnelerMachine> {

  public TunnelerMachineGUI(TunnelerMachine context, Player player) {
    super(context, player);
    this.setup();
  }

  /**
   * Each call fills its own slot indices and none overlap. Slots 1, 10 and 19 form a column in
   * rows one to three (increase above display above decrease), slots 11 to 13 hold the hologram
   * controls, and slot 15 opens the tool inventory.
   */
  private void setup() {
    this.setupHologramSwitch();
    this.setupRangeIcons();
    this.setupDamageHologramTypeIcon();
    this.setupDamageHologramIcon();
    this.setupToolInvIcon();
  }

  private void setupToolInvIcon() {
    super.setItem(15, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> new ItemBuilder(Material.IRON_PICKAXE)
            .name("§e" + Translation.TOOL_INVENTORY.getValue())
            .lore("")
            .lore("§7" + Translation.CLICK_CHANGE.getValue())
            .build())
        .eventConsumer((machine, event) -> {
          // getWhoClicked gives a HumanEntity, so every handler here casts it to Player before
          // playing the sound.
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          machine.openToolInventory(player);
          // As in every handler here, update runs after the action, here right after the tool
          // inventory is opened.
          this.update();
        })
        .build());
  }

  private void setupHologramSwitch() {
    super.setItem(13, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> {
          // The flag is read both when drawing and when clicking, so a head shown as enabled
          // offers a disable click and the reverse.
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
          // The handler writes the negation of the value read at click time, not the drawn state,
          // so the toggle follows the machine even if this menu shows an older state.
          machine.setStaticHologramsVisible(!machine.areStaticHologramsVisible());
          this.update();
        })
        .build());
  }

  private void setupDamageHologramIcon() {
    super.setItem(11, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> {
          // Slot 12 checks this same flag, so turning it off also hides and disables the
          // damage-display cycler on the next update.
          boolean enabled = machine.areDynamicHologramsVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
          return new ItemBuilder(enabled ? CustomHeads.PICKAXE_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name("§e" + Translation.DAMAGE_HOLOGRAMS.getValue() + ": §f" + enabledTranslation.getValue())
              .lore("")
              .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
              .build();
        })
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          machine.setDynamicHologramsVisible(!machine.areDynamicHologramsVisible());
          // This update is what makes slot 12 appear or disappear after the toggle.
          this.update();
        })
        .build());
  }

  private void setupDamageHologramTypeIcon() {
    // Checked on every redraw and click, so slot 12 is shown and used only while dynamic
    // holograms are on.
    super.setItem(12, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> {
          if (!machine.areDynamicHologramsVisible()) {
            return null;
          }
          // Icon and display name come from the machine's current ProgressDisplay, and
          // cycleProgressDisplay in the click handler moves it to the next one.
          BlockBreakerMachine.ProgressDisplay progressDisplay = machine.getProgressDisplay();
          return new ItemBuilder(progressDisplay.getIcon())
              .name("§e" + Translation.DAMAGE_DISPLAY.getValue() + ": §f" + progressDisplay.getDisplayName())
              .lore("")
              .lore("§7" + Translation.CLICK_CHANGE.getValue())
              .build();
        })
        .eventConsumer((machine, event) -> {
          if (!machine.areDynamicHologramsVisible()) {
            return;
          }
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          machine.cycleProgressDisplay();
          this.update();
        })
        .build());
  }

  private void setupRangeIcons() {
    // Slot 10 only shows the range, using the head from getHeadOnRange and the number from
    // getRange. It is given no eventConsumer.
    super.setItem(10, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> new ItemBuilder(machine.getHeadOnRange().getItem())
            .name("§e" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + machine.getRange())
            .build())
        .build());

    super.setItem(1, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
            .name("§e" + Translation.BLOCK_PLACER_INCREASE_RANGE.getValue())
            .lore("")
            .lore("§7" + Translation.CLICK_CHANGE.getValue())
            .build()
        )
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // Any limit on the range belongs to increaseRange and decreaseRange, because these
          // handlers call them without checks.
          machine.increaseRange();
          this.update();
        })
        .build());

    super.setItem(19, ContextAwareClickableItem.<TunnelerMachine>builder()
        .itemProducer(machine -> new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
            .name("§e" + Translation.BLOCK_PLACER_DECREASE_RANGE.getValue())
            .lore("")
            .lore("§7" + Translation.CLICK_CHANGE.getValue())
            .build()
        )
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          machine.decreaseRange();
          this.update();
        })
        .build());
  }

  @Override
  public Inventory createHostInventory(Player target) {
    // 27 slots make three rows of nine, which covers the highest slot index used here, 19. The
    // holder is null and the title is the translated tunneler name.
    return Bukkit.createInventory(null, 27, Translation.TUNNELER_NAME.getValue());
  }

}
