/*
 * Builds a fixed 27-slot settings menu for an auto farmer. Each slot holds a clickable item that
 * draws itself from the machine's current state; on click it plays a UI sound to the clicking
 * player and then acts on the machine. The range controls form one column: the up arrow is in slot
 * 2, the value in slot 11 and the down arrow in slot 20. The two visibility toggles are in slots
 * 12 and 13, and slots 15 and 16 open the hoe and seed inventories.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AutoFarmerGUI extends StaticGUI<AutoFarmer> {

  public AutoFarmerGUI(final AutoFarmer context, final Player player) {
    super(context, player);
    // Each of the four setup calls fills different slots, so no call overwrites another's item.
    this.setup();
  }

  private void setup() {
    this.setupRangeIcons();
    this.setupBoundingBoxSwitch();
    this.setupParticleSwitch();
    this.setupToolInvIcons();
  }

  /**
   * These two buttons only pass the player on to the machine's own hoe or seed inventory, and skip
   * update because nothing on this menu changes.
   */
  private void setupToolInvIcons() {
    super.setItem(15, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(context -> new ItemBuilder(Material.IRON_HOE)
            .name(ChatColor.YELLOW + Translation.HOE_INVENTORY.getValue())
            .lore("")
            .lore(ChatColor.GRAY + Translation.CLICK_CHANGE.getValue())
            .build())
        .eventConsumer((context, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          context.openHoeInventory(player);
        })
        .build());
    super.setItem(16, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(context -> new ItemBuilder(Material.WHEAT_SEEDS)
            .name(ChatColor.YELLOW + Translation.SEED_INVENTORY.getValue())
            .lore("")
            .lore(ChatColor.GRAY + Translation.CLICK_CHANGE.getValue())
            .build())
        .eventConsumer((context, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          context.openSeedInventory(player);
        })
        .build());
  }

  private void setupParticleSwitch() {
    super.setItem(13, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(machine -> {
          // The head, the name and the hint all follow the current flag. When enabled, the
          // particles head shows with a disable hint; when disabled, the plain iron block head
          // shows with an enable hint.
          boolean enabled = machine.areParticlesVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
          return new ItemBuilder(enabled ? CustomHeads.PARTICLES_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name(ChatColor.YELLOW + Translation.PARTICLES.getValue() + ": " + ChatColor.WHITE + enabledTranslation.getValue())
              .lore("")
              .lore(ChatColor.GRAY + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
              .build();
        })
        .eventConsumer((machine, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // Writes the inverse of the current flag, then update redraws the menu so the icon and
          // hint flip at once.
          machine.setParticlesVisible(!machine.areParticlesVisible());
          this.update();
        })
        .build());
  }

  private void setupBoundingBoxSwitch() {
    super.setItem(12, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(machine -> {
          // Same pattern as the particle switch, using the box head while the bounding box is
          // shown.
          boolean enabled = machine.isBoundingBoxVisible();
          Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
          return new ItemBuilder(enabled ? CustomHeads.BOX_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
              .name(ChatColor.YELLOW + Translation.BOUNDING_BOX.getValue() + ": " + ChatColor.WHITE + enabledTranslation.getValue())
              .lore("")
              .lore(ChatColor.GRAY + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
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
    // The range value icon has no click handler, so it only displays the number.
    super.setItem(11, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(context -> {
          // For ranges below 10 the constant name is built from the number, so range 4 looks up
          // WOOD_NUM_4. Range 10 or more uses the question-mark head, while the name still shows
          // the exact value.
          ItemStack itemStack = context.getRange() < 10 ? CustomHeads.valueOf("WOOD_NUM_" + context.getRange()).getItem() : CustomHeads.OAK_QUESTION.getItem();
          return new ItemBuilder(itemStack)
              .name(ChatColor.YELLOW + Translation.BLOCK_PLACER_RANGE.getValue() + ": " + ChatColor.WHITE + context.getRange())
              .build();
        })
        .build());
    super.setItem(2, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(context -> new ItemBuilder(CustomHeads.ARROW_UP_IB.getItem())
            .name(ChatColor.YELLOW + Translation.BLOCK_PLACER_INCREASE_RANGE.getValue())
            .lore("")
            .lore(ChatColor.GRAY + Translation.CLICK_CHANGE.getValue())
            .build())
        .eventConsumer((context, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          // The range is changed on the machine itself, and update then redraws slot 11 so the
          // number and head follow it.
          context.increaseRange();
          this.update();
        })
        .build());
    super.setItem(20, ContextAwareClickableItem.<AutoFarmer>builder()
        .itemProducer(context -> new ItemBuilder(CustomHeads.ARROW_DOWN_IB.getItem())
            .name(ChatColor.YELLOW + Translation.BLOCK_PLACER_DECREASE_RANGE.getValue())
            .lore("")
            .lore(ChatColor.GRAY + Translation.CLICK_CHANGE.getValue())
            .build())
        .eventConsumer((context, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          context.decreaseRange();
          this.update();
        })
        .build());
  }

  @Override
  public Inventory createHostInventory(final Player target) {
    // A null holder gives a plain inventory of 9 * 3 = 27 slots, so every slot index used above
    // must stay below 27.
    return Bukkit.createInventory(null, 9 * 3, Translation.AUTO_FARMER_NAME.getValue());
  }

}
