/*
 * Presents an ItemFilter as a three-row chest GUI. Slot 21 toggles between blacklist and
 * whitelist, and slot 23 toggles exact matching. The filter's exact items are placed into the
 * remaining slots after decoration. Clicking one of those items removes it from the filter, while
 * clicking a stack in the player's own inventory adds a single-count copy. Each change calls
 * update, which redraws the items from the current filter state.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemFilterGUI extends StaticGUI<ItemFilter> {

  public ItemFilterGUI(final ItemFilter context, final Player player) {
    super(context, player);
    // The toggle items must be registered here, before the GUI is shown, so that they occupy slots
    // 21 and 23 when it is decorated.
    this.setup();
  }

  private void setup() {
    this.setupWhiteListSwitch();
    this.setupTypeSwitch();
  }

  private void setupWhiteListSwitch() {
    this.setItem(21, ContextAwareClickableItem.<ItemFilter>builder()
                                              .itemProducer(filter -> {
                                                // The icon and label are rebuilt from the filter
                                                // each time the item is produced, so after update
                                                // they show the flag's new value.
                                                final ItemStack base = filter.isBlackList() ? CustomHeads.ORB_BLACK.getItem() : CustomHeads.ORB_WHITE.getItem();
                                                final String name = "§7" + Translation.ARROW_TURRET_FILTER_TYPE.getValue() + ": §f" + (filter.isBlackList() ? Translation.ARROW_TURRET_BLACKLIST.getValue() : Translation.ARROW_TURRET_WHITELIST.getValue());
                                                return new ItemBuilder(base).name(name).build();
                                              })
                                              .eventConsumer((filter, event) -> {
                                                final Player player = (Player) event.getWhoClicked();
                                                UtilPlayer.playUIClick(player);
                                                filter.setBlackList(!filter.isBlackList());
                                                this.update();
                                              })
                                              .build());
  }

  private void setupTypeSwitch() {
    this.setItem(23, ContextAwareClickableItem.<ItemFilter>builder()
                                              .itemProducer(filter -> {
                                                final ItemStack base = filter.isExact() ? CustomHeads.LODE_STONE.getItem() : CustomHeads.STONE.getItem();
                                                final String name = "§7" + Translation.ITEM_DUCT_EXACT.getValue() + ": §f" + Translation.yesNo(filter.isExact()).getValue();
                                                return new ItemBuilder(base).name(name).build();
                                              })
                                              .eventConsumer((filter, event) -> {
                                                final Player player = (Player) event.getWhoClicked();
                                                UtilPlayer.playUIClick(player);
                                                filter.setExact(!filter.isExact());
                                                this.update();
                                              })
                                              .build());
  }

  @Override
  public void handlePostDecoration() {
    // Inventory.addItem fills the first free slots, so the filter items fill whatever space the
    // two toggle slots leave, at most 18 items against 25 free slots.
    for (final ItemStack itemStack : this.context.getItemContent()) {
      this.hostInventory.addItem(itemStack);
    }
  }

  @Override
  public void handlePreModerationClick(final InventoryClickEvent event) {
    final int slot = event.getSlot();

    if (Objects.equals(event.getClickedInventory(), this.hostInventory)) {
      // These slots hold the toggles and are handled by their own click consumers, so they must
      // not be treated as filter entries to remove.
      if (slot == 23 || slot == 21) {
        return;
      }

      final Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);

      final ItemStack item = this.hostInventory.getItem(slot);

      if (item == null) {
        return;
      }

      // The displayed item is a single-count copy of the stored one, so it compares equal and
      // removeItem can find it in the set.
      this.context.removeItem(item);
      this.update();

    } else if (Objects.equals(event.getClickedInventory(), event.getWhoClicked().getInventory())) {
      // The player's stack is only read and cloned here and is never taken from them.
      final ItemStack item = this.player.getInventory().getItem(slot);
      if (item == null) {
        return;
      }

      if (!this.context.hasSpace()) {
        return;
      }

      final ItemStack itemStack = item.clone();
      itemStack.setAmount(1);
      this.context.addItem(itemStack);

      final Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      this.update();
    }
  }

  @Override
  public Inventory createHostInventory(final Player target) {
    // No holder is given, and the size 9 * 3 gives 27 slots, which is why slots 21 and 23 fall on
    // the bottom row.
    return Bukkit.createInventory(null, 9 * 3, Translation.ITEM_DUCT_FILTER.getValue());
  }
}
