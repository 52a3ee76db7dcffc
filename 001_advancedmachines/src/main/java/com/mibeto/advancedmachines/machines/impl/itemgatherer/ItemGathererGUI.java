/*
 * Builds a 27-slot settings menu for an ItemGatherer: a range readout with increase and decrease
 * arrows, plus toggles for the bounding box and for particles. Each slot holds a
 * ContextAwareClickableItem. Its item producer draws the icon and text from the machine's current
 * state. Its click handler plays a UI click for the clicking player, changes the machine, then
 * calls update. The constructor runs setup right after the base constructor, so all five slots are
 * registered once per GUI instance.
 */
package com.mibeto.advancedmachines.machines.impl.itemgatherer;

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

public class ItemGathererGUI extends StaticGUI<ItemGatherer> {

  public ItemGathererGUI(ItemGatherer context, Player player) {
    super(context, player);
    // Slots must be registered before the menu is shown, so setup runs inside the constructor and
    // not later.
    this.setup();
  }

  private void setup() {
    this.setupRangeIcons();
    this.setupBoundingBoxSwitch();
    this.setupParticleSwitch();
  }

  /**
   * Slot 13 sits at the middle of the top-to-bottom centre row, right of the bounding-box switch
   * at 12.
   */
  private void setupParticleSwitch() {
    super.setItem(13, ContextAwareClickableItem.<ItemGatherer>builder()
        .itemProducer(machine -> {
          boolean enabled = machine.areParticlesVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
          // Uses the particles head when enabled and an iron block when disabled. The lore names
          // the action a click would take, so an enabled switch offers CLICK_DISABLE.
          return new ItemBuilder(enabled ? CustomHeads.PARTICLES_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name("§e" + Translation.PARTICLES.getValue() +": §f" + enabledTranslation.getValue())
              .lore("")
              .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
              .build();
        })
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // Toggles by reading the current flag and writing its negation, so each click flips the
          // state once.
          machine.setParticlesVisible(!machine.areParticlesVisible());
          this.update();
        })
        .build());
  }

  private void setupBoundingBoxSwitch() {
    super.setItem(12, ContextAwareClickableItem.<ItemGatherer>builder()
        .itemProducer(machine -> {
          boolean enabled = machine.isBoundingBoxVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
          // Uses the same pattern as the particle switch, with the box head standing for the
          // enabled state.
          return new ItemBuilder(enabled ? CustomHeads.BOX_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name("§e" + Translation.BOUNDING_BOX.getValue() + ": §f" + enabledTranslation.getValue())
              .lore("")
              .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
              .build();
        })
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          machine.setBoundingBoxVisible(!machine.isBoundingBoxVisible());
          this.update();
        })
        .build());
  }

  private void setupRangeIcons() {
    // The readout at slot 11 has no event consumer, so it only displays the range. The arrows at 2
    // and 20 sit directly above and below it in the 9-wide grid.
    super.setItem(11, ContextAwareClickableItem.<ItemGatherer>builder()
        .itemProducer(machine -> {
          // Picks a numbered wooden head by building the constant name from the range; range 7
          // looks up "WOOD_NUM_7". Ranges of 10 or more fall back to the question-mark head
          // because there is a single digit per head.
          ItemStack itemStack = (machine.getRange() < 10 ? CustomHeads.valueOf("WOOD_NUM_" + machine.getRange()) : CustomHeads.OAK_QUESTION).getItem();
          return new ItemBuilder(itemStack)
              .name("§e" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + machine.getRange())
              .build();
        })
        .build());

    super.setItem(2, ContextAwareClickableItem.<ItemGatherer>builder()
            .itemProducer(machine -> new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
                    .name("§e" + Translation.BLOCK_PLACER_INCREASE_RANGE.getValue())
                    .lore("")
                    .lore("§7" + Translation.CLICK_CHANGE.getValue())
                    .build())
            .eventConsumer((machine, event) -> {
              Player player = (Player) event.getWhoClicked();
              UtilPlayer.playUIClick(player);
              // Any upper or lower limit on the range is left to the machine's increaseRange and
              // decreaseRange; this handler only calls them and then refreshes.
              machine.increaseRange();
              this.update();
            })
            .build());

    super.setItem(20, ContextAwareClickableItem.<ItemGatherer>builder()
            .itemProducer(machine -> new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
                    .name("§e" + Translation.BLOCK_PLACER_DECREASE_RANGE.getValue())
                    .lore("")
                    .lore("§7" + Translation.CLICK_CHANGE.getValue())
                    .build())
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
    // 27 slots give three rows of nine, which puts slots 2, 11 and 20 in one column. The null
    // holder means the inventory is not tied to a block or entity.
    return Bukkit.createInventory(null, 27, Translation.ITEM_GATHERER_NAME.getValue());
  }
}
