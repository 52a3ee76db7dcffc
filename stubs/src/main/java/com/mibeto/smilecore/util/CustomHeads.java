// Stand-in for the smilecore helper library (com.mibeto.smilecore.util.CustomHeads): only the constants 001 names.
package com.mibeto.smilecore.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The head textures are not in the tree, so every constant is a blank player head placeholder.
 * Entity types without a constant of their name make valueOf throw; 001 falls back to OAK_QUESTION.
 */
public enum CustomHeads {

  ARROW_DOWN_IB, ARROW_UP_IB, BOX_IB, COMPUTER, ENDER_BALL, FRAME, GREEN_BLANK, HEART_IB, IRON_BLOCK,
  ITEM_DUCT, LODE_STONE, OAK_LEFT, OAK_QUESTION, OAK_RIGHT, ONLINE_BAR_IB, ORANGE_BLANK, ORB_BLACK,
  ORB_WHITE, PARTICLES_IB, PICKAXE_IB, RAINBOW_CARPET, RED_BLANK, STONE, SWORD_IB, WOOD_ARR_L,
  WOOD_ARR_R, YELLOW_BLANK, ZOMBIE,
  WOOD_NUM_0, WOOD_NUM_1, WOOD_NUM_2, WOOD_NUM_3, WOOD_NUM_4, WOOD_NUM_5, WOOD_NUM_6, WOOD_NUM_7,
  WOOD_NUM_8, WOOD_NUM_9;

  /** A new stack on every call, so callers may edit it. */
  public ItemStack getItem() {
    return new ItemStack(Material.PLAYER_HEAD);
  }
}
