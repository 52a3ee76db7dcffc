// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.io.language.Language): readable names of items and entity types.
package net.crytec.phoenix.api.io.language;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Language {

  /**
   * The item's display name when it has one, else its material in title case (DIAMOND_SWORD gives
   * "Diamond Sword").
   */
  public String getItemName(ItemStack item) {
    ItemMeta meta = item.getItemMeta();
    if (meta != null && meta.hasDisplayName()) {
      return meta.getDisplayName();
    }
    return titleCase(item.getType().name());
  }

  public String getEntityName(EntityType type) {
    return titleCase(type.name());
  }

  private static String titleCase(String constant) {
    StringBuilder builder = new StringBuilder();
    for (String word : constant.toLowerCase().split("_")) {
      if (word.isEmpty()) {
        continue;
      }
      if (builder.length() > 0) {
        builder.append(' ');
      }
      builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }
    return builder.toString();
  }
}
