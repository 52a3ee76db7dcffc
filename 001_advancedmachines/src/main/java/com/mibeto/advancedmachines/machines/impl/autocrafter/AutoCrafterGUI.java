/*
 * Builds the auto crafter's window as a three-row, 27-slot inventory titled with the translated
 * machine name.
 */
package com.mibeto.advancedmachines.machines.impl.autocrafter;

import com.mibeto.advancedmachines.guis.StaticGUI;
import com.mibeto.advancedmachines.io.Translation;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class AutoCrafterGUI extends StaticGUI<AutoCrafter> {

  public AutoCrafterGUI(AutoCrafter context, Player player) {
    super(context, player);
    this.setup();
  }

  private void setup() {

  }

  @Override
  public Inventory createHostInventory(Player player) {
    // The null holder means the inventory belongs to no block or entity.
    return Bukkit.createInventory(null, 27, Translation.AUTO_CRAFTER_NAME.getValue());
  }
}
