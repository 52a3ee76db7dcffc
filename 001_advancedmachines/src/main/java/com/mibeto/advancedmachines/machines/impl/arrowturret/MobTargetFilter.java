/*
 * Decides which entities the arrow turret may target by combining a set of entity types and a set
 * of player names under a single whitelist-or-blacklist switch. That state can be edited through a
 * GUI and saved to or restored from JSON.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.utils.json.GsonProvider;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class MobTargetFilter implements Predicate<Entity> {

  /**
   * In this class, names reach this set only through loadFromJson; they are matched against the
   * player's getName().
   */
  private final Set<String> playerNameSet = new HashSet<>();
  private final EnumSet<EntityType> entityTypes = EnumSet.noneOf(EntityType.class);
  private boolean blackList;

  public void openForEdit(Player player, GUIManager guiManager) {
    guiManager.openContextualGUI(player, MobTargetFilterGUIFactory.REGISTRY_KEY, this, MobTargetFilter.class);
  }

  public boolean isSet(EntityType type) {
    return entityTypes.contains(type);
  }

  public void toggle(EntityType type) {
    if (isSet(type)) {
      entityTypes.remove(type);
      return;
    }
    entityTypes.add(type);
  }

  @Override
  public boolean test(Entity entity) {
    // Non-living entities and armor stands are rejected in both modes. A match on name or type
    // returns !blackList, and no match returns blackList. With ZOMBIE set, a whitelist accepts a
    // zombie and rejects a skeleton, and a blacklist does the reverse. A player whose name is not
    // listed is still checked by its PLAYER type.
    if(!(entity instanceof LivingEntity) || entity instanceof ArmorStand) {
      return false;
    }
    if (entity instanceof Player && playerNameSet.contains(entity.getName())) {
      return !blackList;
    } else if (entityTypes.contains(entity.getType())) {
      return !blackList;
    }
    return blackList;
  }

  public String saveToJson() {
    return GsonProvider.toJson(this);
  }

  public void loadFromJson(String json) {
    MobTargetFilter filter = GsonProvider.fromJson(json, MobTargetFilter.class);
    // addAll merges into the current sets instead of replacing them, so only a fresh filter ends
    // up with exactly the saved contents; blackList, by contrast, is overwritten.
    entityTypes.addAll(filter.entityTypes);
    playerNameSet.addAll(filter.playerNameSet);
    blackList = filter.blackList;
  }

  public boolean isBlackList() {
    return blackList;
  }

  public void setBlackList(boolean blackList) {
    this.blackList = blackList;
  }
}
