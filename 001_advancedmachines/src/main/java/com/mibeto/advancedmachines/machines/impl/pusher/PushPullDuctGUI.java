/*
 * Builds the duct's settings menu as a three-row chest inventory whose clickable slots each render
 * from the duct's current state and change one setting when clicked. Slots 1, 10 and 19 form a
 * range column (raise, show, lower), slots 11 and 12 pick push or pull and mobs or items, and
 * slots 14, 15 and 16 toggle particles, holograms and the bounding box. Every click handler plays
 * a click sound, changes the machine, then calls the base GUI's update.
 */
package com.mibeto.advancedmachines.machines.impl.pusher;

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

public class PushPullDuctGUI extends StaticGUI<PushPullDuct> {

  /**
   * Slots are registered right after the base constructor stores the context and player, so each
   * new GUI carries its full set of items.
   */
  public PushPullDuctGUI(PushPullDuct context, Player player) {
    super(context, player);
    this.setup();
  }

  /**
   * Order only decides which slot is registered first; the slot numbers never overlap, so no call
   * overwrites another.
   */
  private void setup() {
    this.setupHologramSwitch();
    this.setupParticleSwitch();
    this.setupBoundingBoxSwitch();
    this.setupLivingSwitch();
    this.setupRangeIcons();
    this.setupPullSwitch();
  }

  /**
   * Slot 15 shows an on or off head with a hint naming the opposite action, e.g. while holograms
   * are visible the hint reads the disable text.
   */
  private void setupHologramSwitch() {
    super.setItem(15, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> {
      boolean enabled = machine.areStaticHologramsVisible();
      Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
      return new ItemBuilder(enabled ? CustomHeads.ONLINE_BAR_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
          .name("§e" + Translation.HOLOGRAMS.getValue() + ": §f" + enabledTranslation.getValue())
          .lore("").lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setStaticHologramsVisible(!machine.areStaticHologramsVisible());
      // The state is flipped before update so that the rebuilt icon reflects the new value.
      super.update();
    }).build());
  }

  /**
   * Slot 11 shows a right arrow while pushing and a left arrow while pulling; unlike the on/off
   * switches its hint is always the generic change text.
   */
  private void setupPullSwitch() {
    super.setItem(11, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> {
      boolean enabled = machine.isPushing();
      Translation pushTranslation = enabled ? Translation.PUSH_PULL_DUCT_PUSH : Translation.PUSH_PULL_DUCT_PULL;
      return new ItemBuilder(enabled ? CustomHeads.WOOD_ARR_R.getItem() : CustomHeads.WOOD_ARR_L.getItem())
          .name("§e" + Translation.PUSH_PULL_DUCT_ACTION.getValue() + ": §f" + pushTranslation.getValue())
          .lore("").lore("§7" + Translation.CLICK_CHANGE.getValue())
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setPushing(!machine.isPushing());
      super.update();
    }).build());
  }

  /**
   * Slot 16 works like the hologram switch but for bounding box visibility, using the box head
   * when on.
   */
  private void setupBoundingBoxSwitch() {
    super.setItem(16, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> {
      boolean enabled = machine.isBoundingBoxVisible();
      Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
      return new ItemBuilder(enabled ? CustomHeads.BOX_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
          .name("§e" + Translation.BOUNDING_BOX.getValue() + ": §f" + enabledTranslation.getValue())
          .lore("").lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setBoundingBoxVisible(!machine.isBoundingBoxVisible());
      super.update();
    }).build());
  }

  /**
   * Slot 14 toggles particle visibility the same way, with the particles head when on.
   */
  private void setupParticleSwitch() {
    super.setItem(14, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> {
      boolean enabled = machine.areParticlesVisible();
      Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
      return new ItemBuilder(enabled ? CustomHeads.PARTICLES_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
          .name("§e" + Translation.PARTICLES.getValue() + ": §f" + enabledTranslation.getValue())
          .lore("").lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setParticlesVisible(!machine.areParticlesVisible());
      super.update();
    }).build());
  }

  /**
   * Slot 12 chooses the target kind: true means mobs (zombie head), false means items (carpet
   * head).
   */
  private void setupLivingSwitch() {
    super.setItem(12, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> {
      boolean enabled = machine.isPushLiving();
      Translation enabledTranslation = enabled ? Translation.PUSH_PULL_DUCT_MOBS : Translation.PUSH_PULL_DUCT_ITEMS;
      return new ItemBuilder(enabled ? CustomHeads.ZOMBIE.getItem() : CustomHeads.RAINBOW_CARPET.getItem())
          .name("§e" + Translation.PUSH_PULL_DUCT_TARGET.getValue() + ": §f" + enabledTranslation.getValue())
          .lore("").lore("§7" + Translation.CLICK_CHANGE.getValue())
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setPushLiving(!machine.isPushLiving());
      super.update();
    }).build());
  }

  /**
   * The range controls sit in one column of the nine-wide grid, nine slots apart: 1 above, 10 in
   * the middle, 19 below.
   */
  private void setupRangeIcons() {
    // The middle slot has no event consumer, so clicking it only displays the range.
    super.setItem(10, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> {
      // Ranges under 10 are mapped by name to a numbered head, e.g. range 5 looks up WOOD_NUM_5,
      // and valueOf needs that constant to exist; ranges of 10 or more show the question head.
      ItemStack itemStack = (machine.getRange() < 10 ? CustomHeads.valueOf("WOOD_NUM_" + machine.getRange()) : CustomHeads.OAK_QUESTION).getItem();
      return new ItemBuilder(itemStack)
          .name("§e" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + machine.getRange())
          .build();
    }).build());

    super.setItem(1, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
        .name("§e" + Translation.BLOCK_PLACER_INCREASE_RANGE.getValue())
        .lore("").lore("§7" + Translation.CLICK_CHANGE.getValue()).build()).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      // The GUI applies no bound itself; it calls the machine and then redraws.
      machine.increaseRange();
      super.update();
    }).build());


    super.setItem(19, ContextAwareClickableItem.<PushPullDuct>builder().itemProducer(machine -> new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
        .name("§e" + Translation.BLOCK_PLACER_DECREASE_RANGE.getValue())
        .lore("").lore("§7" + Translation.CLICK_CHANGE.getValue()).build()).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.decreaseRange();
      super.update();
    }).build());
  }

  /**
   * 27 slots is three rows of nine, which makes slot 19 the bottom of the range column; the
   * inventory has no holder.
   */
  @Override
  public Inventory createHostInventory(Player target) {
    return Bukkit.createInventory(null, 27, Translation.PUSH_PULL_DUCT_NAME.getValue());
  }

}
