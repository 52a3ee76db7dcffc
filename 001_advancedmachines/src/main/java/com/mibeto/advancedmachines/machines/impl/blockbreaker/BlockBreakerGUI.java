/*
 * Builds a 27-slot settings inventory for one block breaker machine with four clickable icons: a
 * particle toggle in slot 10, a hologram toggle in slot 11, the hologram display mode in slot 12
 * and a button in slot 15 that opens the tool inventory. Each icon pairs an item producer with a
 * click handler. The handlers play a click sound, change the machine and call update(), so the
 * producers rebuild the icons from the machine's new state. All icons are registered from the
 * constructor.
 */
package com.mibeto.advancedmachines.machines.impl.blockbreaker;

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

public class BlockBreakerGUI extends StaticGUI<BlockBreakerMachine> {

  public BlockBreakerGUI(BlockBreakerMachine context, Player player) {
    super(context, player);
    setup();
  }

  private void setup() {
    setupParticleItem();
    setupDamageHologramIcon();
    setupDamageHologramTypeIcon();
    setupToolInvIcon();
  }

  private void setupParticleItem() {
    super.setItem(10, ContextAwareClickableItem.<BlockBreakerMachine>builder().itemProducer(machine -> {
      // The head and the text both come from the current flag, so after a click the item shows the
      // opposite state and offers the opposite action.
      boolean enabled = machine.areParticlesVisible();
      Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
      return new ItemBuilder(enabled ? CustomHeads.PARTICLES_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
          .name("§e" + Translation.PARTICLES.getValue() + ": §f" + enabledTranslation.getValue())
          .lore("")
          .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      // Flips the flag on the machine itself, so the change holds for every viewer and is not a
      // per-player setting.
      machine.setParticlesVisible(!machine.areParticlesVisible());
      // Redraws the items so the new state shows at once.
      this.update();
    }).build());
  }

  private void setupDamageHologramIcon() {
    super.setItem(11, ContextAwareClickableItem.<BlockBreakerMachine>builder().itemProducer(machine -> {
      boolean enabled = machine.areDynamicHologramsVisible();
      Translation enabledTranslation = enabled ? Translation.ENABLED : Translation.DISABLED;
      return new ItemBuilder(enabled ? CustomHeads.PICKAXE_IB.getItem() : CustomHeads.IRON_BLOCK.getItem())
          .name("§e" + Translation.HOLOGRAMS.getValue() + ": §f" + enabledTranslation.getValue())
          .lore("")
          .lore("§7" + (enabled ? Translation.CLICK_DISABLE.getValue() : Translation.CLICK_ENABLE.getValue()))
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      machine.setDynamicHologramsVisible(!machine.areDynamicHologramsVisible());
      this.update();
    }).build());
  }

  private void setupDamageHologramTypeIcon() {
    // Checked on every redraw and click, so slot 12 is shown and used only while holograms are
    // visible.
    super.setItem(12, ContextAwareClickableItem.<BlockBreakerMachine>builder().itemProducer(machine -> {
      if (!machine.areDynamicHologramsVisible()) {
        // Returning null gives no item for slot 12 while holograms are hidden.
        return null;
      }
      BlockBreakerMachine.ProgressDisplay progressDisplay = machine.getProgressDisplay();
      return new ItemBuilder(progressDisplay.getIcon())
          .name("§e" + Translation.DAMAGE_DISPLAY.getValue() + ": §f" + progressDisplay.getDisplayName())
          .lore("")
          .lore("§7" + Translation.CLICK_CHANGE.getValue())
          .build();
    }).eventConsumer((machine, event) -> {
      if (!machine.areDynamicHologramsVisible()) {
        return;
      }
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      // Cycles DAMAGE to PERCENT to HEALTH and back to DAMAGE.
      machine.cycleProgressDisplay();
      this.update();
    }).build());
  }

  private void setupToolInvIcon() {
    super.setItem(15, ContextAwareClickableItem.<BlockBreakerMachine>builder().itemProducer(machine -> {
      return new ItemBuilder(Material.IRON_PICKAXE)
          .name("§e" + Translation.TOOL_INVENTORY.getValue())
          .lore("")
          .lore("§7" + Translation.CLICK_CHANGE.getValue())
          .build();
    }).eventConsumer((machine, event) -> {
      Player player = (Player) event.getWhoClicked();
      UtilPlayer.playUIClick(player);
      // The tool inventory belongs to the machine, so the tools placed in it are shared by
      // everyone who opens it and are the ones the machine digs with.
      machine.openToolInventory(player);
      this.update();
    }).build());
  }

  @Override
  public Inventory createHostInventory(Player target) {
    // A null holder with 27 slots gives three rows of nine, which leaves slots 10 to 15 in the
    // middle row.
    return Bukkit.createInventory(null, 27, Translation.BLOCK_BREAKER_NAME.getValue());
  }
}
