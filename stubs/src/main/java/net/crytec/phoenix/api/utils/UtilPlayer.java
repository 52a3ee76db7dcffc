// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.utils.UtilPlayer): small player helpers.
package net.crytec.phoenix.api.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UtilPlayer {

  /**
   * Plays the sound to this player only, at his position.
   */
  public static void playSound(Player player, Sound sound, float volume, float pitch) {
    player.playSound(player.getLocation(), sound, volume, pitch);
  }

  /**
   * Gives amount items like template, in stacks no larger than its max stack size; what does not
   * fit is dropped at the player when drop is true.
   */
  public static void giveItems(Player player, ItemStack template, int amount, boolean drop) {
    int maxStack = template.getMaxStackSize();
    while (amount > 0) {
      ItemStack stack = template.clone();
      stack.setAmount(Math.min(amount, maxStack));
      amount -= stack.getAmount();
      UtilInv.insert(player, stack, drop);
    }
  }
}
