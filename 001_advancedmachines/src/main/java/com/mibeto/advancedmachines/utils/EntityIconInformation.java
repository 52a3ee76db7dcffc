/*
 * Builds one head item per entity type, named with the translated entity name in yellow, caches
 * it, and hands out copies.
 */
package com.mibeto.advancedmachines.utils;

import com.mibeto.advancedmachines.io.TranslatedEntityNames;
import com.mibeto.advancedmachines.utils.heads.HeadManager;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EntityIconInformation {

  private final Map<EntityType, ItemStack> informationMap;
  private final TranslatedEntityNames entityNames;
  private final HeadManager headManager;

  public EntityIconInformation(final TranslatedEntityNames entityNames, final HeadManager headManager) {
    informationMap = new EnumMap<>(EntityType.class);
    this.entityNames = entityNames;
    this.headManager = headManager;
  }

  public ItemStack of(final EntityType type) {
    // The cached item is created on the first request only; cloning keeps callers' edits off the
    // cached stack.
    return informationMap.computeIfAbsent(type, this::create).clone();
  }

  private ItemStack create(final EntityType entityType) {
    final String name = entityNames.nameOf(entityType);
    final ItemStack headItem = headManager.getHeadOf(entityType);
    final ItemMeta headMeta = headItem.getItemMeta();
    // Runs only with assertions enabled; otherwise a null meta fails at the next line.
    assert headMeta != null;
    // The section-sign code makes the name yellow.
    headMeta.setDisplayName("§e" + name);
    headItem.setItemMeta(headMeta);
    return headItem;
  }

}
