/*
 * Holds the hoes an auto farmer uses, in a dropper-sized inventory whose title comes from the
 * translation table. Opening it for a player goes through the GUI manager, with isHoe passed as
 * the filter.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.blockbreaker.ToolInventory;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class HoeInventory extends ToolInventory {

  /**
   * Built once at class load from every Material whose enum name contains HOE, so any material
   * with that substring anywhere in its name counts.
   */
  private static final EnumSet<Material> HOES = EnumSet.copyOf(Arrays.stream(Material.values()).filter(mat -> mat.toString().contains("HOE")).collect(Collectors.toList()));

  private static boolean isHoe(ItemStack itemStack) {
    // Null slots and non-hoe items both give false.
    return itemStack != null && HOES.contains(itemStack.getType());
  }

  public HoeInventory() {
    super(Bukkit.createInventory(null, InventoryType.DROPPER, Translation.HOE_INVENTORY.getValue()));
  }

  @Override
  public void openFor(Player player, GUIManager guiManager) {
    guiManager.openAsFiltered(inventory, player, HoeInventory::isHoe);
  }

}
