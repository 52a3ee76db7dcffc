/*
 * Renders a MobTargetFilter as a paged 36-slot editor. Each page lists nine living entity types as
 * heads in the top row, with a wool toggle for each in the row below, and slot 31 switches between
 * whitelist and blacklist. Clicks change the filter object passed in directly. The left and right
 * page items number pages from one.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.guis.ContextAwareClickableItem;
import com.mibeto.advancedmachines.guis.PagedStaticGUI;
import com.mibeto.advancedmachines.io.TranslatedEntityNames;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.smilecore.util.CustomHeads;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.advancedmachines.utils.UtilPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MobTargetFilterGUI extends PagedStaticGUI<MobTargetFilter> {

  /**
   * This list is computed once, in enum declaration order. Armor stands are dropped because the
   * filter's test rejects them in every mode, so a toggle for them would change nothing.
   */
  private static final List<EntityType> ALIVE_TYPES = Arrays.stream(EntityType.values())
      .filter(EntityType::isAlive)
      .filter(type -> type != EntityType.ARMOR_STAND)
      .toList();

  public MobTargetFilterGUI(MobTargetFilter context, Player player) {
    super(context, player);
  }

  @Override
  public Map<Integer, ContextAwareClickableItem<MobTargetFilter>> getContent(int page) {

    // Each page holds nine types: page 2 starts at index 18 and shows types 18 to 26. A page that
    // starts at or past the end returns null instead of a map.
    int startIndex = page * 9;
    if (startIndex >= ALIVE_TYPES.size()) {
      return null;
    }

    Map<Integer, ContextAwareClickableItem<MobTargetFilter>> content = new HashMap<>();

    for (int mobIndex = 0; mobIndex < 9; mobIndex++) {
      // Each toggle sits one row below its head, in slot mobIndex + 9.
      int toggleIndex = mobIndex + 9;

      int aliveIndex = startIndex + mobIndex;
      // The last page may be partial; the loop stops at the first index past the list and leaves
      // the remaining slots of both rows empty.
      if (aliveIndex >= ALIVE_TYPES.size()) {
        break;
      }
      EntityType type = ALIVE_TYPES.get(startIndex + mobIndex);

      content.put(mobIndex, ContextAwareClickableItem.<MobTargetFilter>builder()
          .itemProducer(value -> getEntityHead(type))
          .build());

      content.put(toggleIndex, ContextAwareClickableItem.<MobTargetFilter>builder()
          .itemProducer(filter -> {
            // Green wool means the type is in the filter's set, and red means it is not; whether
            // that means target or spare depends on the blacklist switch.
            Material base = filter.isSet(type) ? Material.GREEN_WOOL : Material.RED_WOOL;
            return new ItemBuilder(base)
                .name(Translation.CLICK_CHANGE.getValue())
                .build();
          })
          .eventConsumer((filter, event) -> {
            Player player = (Player) event.getWhoClicked();
            UtilPlayer.playUIClick(player);
            filter.toggle(type);
            update();
          })
          .build());
    }

    // The mode switch is added on every page that returns content, so it can be reached whichever
    // page is open.
    content.put(31, ContextAwareClickableItem.<MobTargetFilter>builder()
        .itemProducer(filter -> {
          ItemStack base = filter.isBlackList() ? CustomHeads.ORB_BLACK.getItem() : CustomHeads.ORB_WHITE.getItem();
          String name = "§7" + Translation.ARROW_TURRET_FILTER_TYPE.getValue() + ": §f" + (filter.isBlackList() ? Translation.ARROW_TURRET_BLACKLIST.getValue() : Translation.ARROW_TURRET_WHITELIST.getValue());
          return new ItemBuilder(base)
              .name(name)
              .build();
        })
        .eventConsumer((filter, event) -> {
          Player player = (Player) event.getWhoClicked();
          UtilPlayer.playUIClick(player);
          filter.setBlackList(!filter.isBlackList());
          update();
        })
        .build());

    return content;
  }

  private ItemStack getEntityHead(EntityType type) {
    ItemStack base;
    try {
      // Looks up a head constant with the exact enum name of the type, such as ZOMBIE; for a type
      // without one, valueOf throws and the head falls back to OAK_QUESTION.
      base = CustomHeads.valueOf(type.toString()).getItem();
    } catch (Exception e) {
      base = CustomHeads.OAK_QUESTION.getItem();
    }
    return new ItemBuilder(base)
        .name("§f" + TranslatedEntityNames.nameOf(type))
        .build();
  }

  @Override
  public ItemStack getLeftItem(int targetPage) {
    // targetPage counts from zero and is shown plus one, so a move to page 0 reads 1.
    return new ItemBuilder(CustomHeads.OAK_LEFT.getItem())
        .name("§7" + Translation.TO_PAGE.getValue() + ": §f" + (targetPage + 1))
        .build();
  }

  @Override
  public ItemStack getRightItem(int targetPage) {
    return new ItemBuilder(CustomHeads.OAK_RIGHT.getItem())
        .name("§7" + Translation.TO_PAGE.getValue() + ": §f" + (targetPage + 1))
        .build();
  }

  @Override
  public Inventory createHostInventory(Player target) {
    // 4 rows of 9 give 36 slots, enough for slot 31 in the fourth row.
    return Bukkit.createInventory(null, 4 * 9, Translation.ARROW_TURRET_FILTER.getValue());
  }
}
