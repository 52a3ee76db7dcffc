/*
 * Plays a quiet, low-pitched button-click sound at the player's eye location.
 */
package com.mibeto.advancedmachines.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class UtilPlayer {

  public static void playUIClick(Player player) {
    player.playSound(player.getEyeLocation(), Sound.UI_BUTTON_CLICK, 0.8f, 0.8f);
  }

}
