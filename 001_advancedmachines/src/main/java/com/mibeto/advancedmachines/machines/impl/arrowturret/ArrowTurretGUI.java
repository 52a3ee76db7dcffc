/*
 * Builds the 27-slot control menu for an arrow turret, with every icon bound to the turret the
 * menu was opened for. Each icon is a ContextAwareClickableItem: its item producer reads the
 * turret's current state to draw the icon, and its event consumer changes that state and plays a
 * click sound, and most consumers then call update(). The constructor runs setup once, which
 * places six icons in fixed slots. The range controls form one column: slot 1 sits above the range
 * display in slot 10, and slot 19 sits below it.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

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

public class ArrowTurretGUI extends StaticGUI<ArrowTurret> {

  public ArrowTurretGUI(ArrowTurret context, Player player) {
    super(context, player);
    setup();
  }

  /**
   * The order of these calls only sets which slots are filled first; each icon uses its own slot,
   * so none overwrites another.
   */
  private void setup() {
    setupArrowInvIcon();
    setupRangeIcons();
    setupBoundingBoxSwitch();
    setupFilterIcon();
  }

  private void setupFilterIcon() {
    super.setItem(12, ContextAwareClickableItem.<ArrowTurret>builder()
        .itemProducer(
            machine -> new ItemBuilder(CustomHeads.ZOMBIE.getItem())
                .name("§e" + Translation.ARROW_TURRET_CHANGE_FILTER.getValue())
                .build())
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          machine.openTargetFilter(player);
          update();
        })
        .build()
    );
  }

  private void setupBoundingBoxSwitch() {
    super.setItem(11, ContextAwareClickableItem.<ArrowTurret>builder()
        .itemProducer(machine -> {
          // The head and lore follow the current flag: a visible box shows the BOX_IB head and
          // offers to disable it, otherwise the IRON_BLOCK head offers to enable it.
          boolean enabled = machine.isBoundingBoxVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
          return new ItemBuilder(enabled ? CustomHeads.BOX_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name("§e" + Translation.BOUNDING_BOX.getValue() + ": §f" + enabledTranslation.getValue())
              .lore("")
              .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
              .build();
        })
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // The flag is read back from the turret on every click rather than kept here, so
          // repeated clicks alternate true, false, true.
          machine.setBoundingBoxVisible(!machine.isBoundingBoxVisible());
          update();
        })
        .build()
    );
  }

  private void setupArrowInvIcon() {
    super.setItem(15, ContextAwareClickableItem.<ArrowTurret>builder()
        .itemProducer(
            machine -> new ItemBuilder(Material.ARROW)
                .name("§e" + Translation.ARROW_TURRET_INV.getValue())
                .lore("")
                .lore("§7" + Translation.CLICK_CHANGE.getValue())
                .build())
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // Hands the player over to the turret's arrow inventory; no update() follows, and this
          // icon's producer does not read the turret at all.
          machine.openArrowInventory(player);
        })
        .build()
    );
  }

  private void setupRangeIcons() {
    // Slot 10 only displays the range; it is built without an event consumer.
    super.setItem(10, ContextAwareClickableItem.<ArrowTurret>builder()
        .itemProducer(machine -> {
          // Ranges below 10 pick a numbered head by name, so range 3 resolves to
          // CustomHeads.WOOD_NUM_3; a range of 10 or more uses OAK_QUESTION, and the exact value
          // still appears in the name.
          ItemStack itemStack = (machine.getRange() < 10 ? CustomHeads.valueOf("WOOD_NUM_" + machine.getRange())
              : CustomHeads.OAK_QUESTION).getItem();
          return new ItemBuilder(itemStack)
              .name("§e" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + machine.getRange())
              .build();
        })
        .build()
    );

    // Slot 1 raises the range through the turret; this menu passes no amount or bound of its own.
    super.setItem(1, ContextAwareClickableItem.<ArrowTurret>builder()
        .itemProducer(
            machine -> new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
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
        .build()
    );

    // Slot 19 mirrors slot 1, calling decreaseRange instead.
    super.setItem(19, ContextAwareClickableItem.<ArrowTurret>builder()
        .itemProducer(
            machine -> new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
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
        .build()
    );

  }

  @Override
  public Inventory createHostInventory(Player target) {
    // No holder is passed; 3 rows of 9 give the 27 slots that indices 1 to 19 above fit in.
    return Bukkit.createInventory(null, 3 * 9, Translation.ARROW_TURRET_NAME.getValue());
  }

}
