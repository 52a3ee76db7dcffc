/*
 * Builds the 27-slot settings inventory for one duct, with clickable items bound to that duct as
 * context. Each item has a producer that renders it from the duct's current state. Clickable items
 * also have a consumer that plays a click sound, changes the duct and then calls update. Range
 * controls use slots 1, 10 and 19; rate controls use slots 6, 15 and 24. The direction switch is
 * at slot 11 and the filter button at slot 12.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemDuctGUI extends StaticGUI<ItemDuct> {

  /**
   * setup runs after the base constructor, so the context and player are already set when the
   * items are registered.
   */
  public ItemDuctGUI(ItemDuct context, Player player) {
    super(context, player);
    setup();
  }

  /**
   * Each setup method fills its own slots, so the call order does not matter.
   */
  private void setup() {
    setupPullSwitch();
    setupRangeIcons();
    setupFilterIcon();
    setupAmountIcons();
  }

  private void setupFilterIcon() {
    super.setItem(12,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine -> {
              // Read through context, the duct this GUI was opened for.
              ItemFilter filter = context.getItemFilter();
              // Reuses the arrow turret's blacklist and whitelist texts to show the filter mode.
              Translation type = filter.isBlackList() ? Translation.ARROW_TURRET_BLACKLIST : Translation.ARROW_TURRET_WHITELIST;
              return new ItemBuilder(CustomHeads.FRAME.getItem())
                  .name("§e" + Translation.ITEM_DUCT_FILTER.getValue())
                  .lore("")
                  .lore("§7" + Translation.ARROW_TURRET_FILTER_TYPE.getValue() + ":§f " + type.getValue())
                  .lore("§7" + Translation.ITEM_DUCT_EXACT.getValue() + ":§f " + Translation.yesNo(filter.isExact()).getValue())
                  .lore("§7" + Translation.ITEM_DUCT_ITEM_LIST.getValue() + ": ")
                  .lore(filter.getContent())
                  .lore("")
                  .lore("§7" + Translation.CLICK_CHANGE.getValue())
                  .build();
            })
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              // Opens the filter editor for the clicking player, then update follows.
              machine.openFilterForEdit(player);
              update();
            })
            .build()
    );
  }

  private void setupPullSwitch() {
    super.setItem(11,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine -> {
              // The arrow head points right while pushing and left while pulling.
              boolean enabled = machine.isPushing();
              Translation pushTranslation = enabled ? Translation.PUSH_PULL_DUCT_PUSH : Translation.PUSH_PULL_DUCT_PULL;
              return new ItemBuilder(enabled ? CustomHeads.WOOD_ARR_R.getItem() : CustomHeads.WOOD_ARR_L.getItem())
                  .name("§e" + Translation.PUSH_PULL_DUCT_ACTION.getValue() + ": §f" + pushTranslation.getValue())
                  .lore("")
                  .lore("§7" + Translation.CLICK_CHANGE.getValue())
                  .build();
            })
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              // Flips the direction; the next activation in workTick uses the new value.
              machine.setPushing(!machine.isPushing());
              update();
            })
            .build()
    );
  }

  private void setupAmountIcons() {
    // Slot 15, between the rate arrows, only shows the current rate and has no click handler.
    super.setItem(15,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine ->
                new ItemBuilder(Material.HOPPER)
                    .name("§e" + Translation.ITEM_DUCT_TRANSFER.getValue() + ": §f" + machine.getTransferRate())
                    .build())
            .build());

    // Increase button above the rate display; increaseTransferRate does the clamping, so a click
    // at the top rate (64 by default) changes nothing.
    super.setItem(6,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine ->
                new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
                    .name("§e" + Translation.ITEM_DUCT_INCREASE_RATE.getValue())
                    .lore("")
                    .lore("§7" + Translation.CLICK_CHANGE.getValue())
                    .build())
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              machine.increaseTransferRate();
              update();
            })
            .build());

    // Decrease button below the rate display; a click at index 0 leaves the rate at its lowest
    // value.
    super.setItem(24,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine ->
                new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
                    .name("§e" + Translation.ITEM_DUCT_DECREASE_RATE.getValue())
                    .lore("")
                    .lore("§7" + Translation.CLICK_CHANGE.getValue())
                    .build())
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              machine.decreaseTransferRate();
              update();
            })
            .build());
  }

  private void setupRangeIcons() {
    super.setItem(10,
        ContextAwareClickableItem.<ItemDuct>builder().itemProducer(machine -> {
              // Ranges below 10 pick a numbered head by building its enum name, so range 5 picks
              // WOOD_NUM_5; 10 and above show a question-mark head. The labels reuse the block
              // placer's range texts.
              ItemStack itemStack = (machine.getRange() < 10 ? CustomHeads.valueOf("WOOD_NUM_" + machine.getRange()) : CustomHeads.OAK_QUESTION).getItem();
              return new ItemBuilder(itemStack)
                  .name("§e" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + machine.getRange())
                  .build();
            })
            .build());

    // Range up; increaseRange applies the configured maximum.
    super.setItem(1,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine ->
                new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
                    .name("§e" + Translation.BLOCK_PLACER_INCREASE_RANGE.getValue())
                    .lore("")
                    .lore("§7" + Translation.CLICK_CHANGE.getValue())
                    .build())
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              machine.increaseRange();
              update();
            })
            .build());

    // Range down; decreaseRange applies the configured minimum.
    super.setItem(19,
        ContextAwareClickableItem.<ItemDuct>builder()
            .itemProducer(machine ->
                new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
                    .name("§e" + Translation.BLOCK_PLACER_DECREASE_RANGE.getValue())
                    .lore("")
                    .lore("§7" + Translation.CLICK_CHANGE.getValue())
                    .build())
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              machine.decreaseRange();
              update();
            })
            .build());
  }

  @Override
  public Inventory createHostInventory(Player target) {
    // Three rows of nine slots with no holder and the translated duct name as title; every slot
    // used above fits inside it.
    return Bukkit.createInventory(null, 27, Translation.ITEM_DUCT_NAME.getValue());
  }
}
