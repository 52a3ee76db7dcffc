/*
 * Enumerates textured player-head designs, each pairing a skin model with a texture hash. It
 * passes them to UtilItem either to build a new head item or to restyle a skull block that is
 * already placed.
 */
package com.mibeto.advancedmachines.utils;

import com.mibeto.advancedmachines.utils.items.UtilItem;

import org.bukkit.block.Skull;
import org.bukkit.inventory.ItemStack;
import org.bukkit.profile.PlayerTextures.SkinModel;

public enum MachineHeads {

  MACHINE_CORE(SkinModel.CLASSIC, "3dbbf5ef39cfe42775915a2494e1814ca123966c2b74bf5debc07195bc213795"),
  TURRET_HEAD(SkinModel.CLASSIC, "2986794521869e8327ef81dbc35c9856bc4051df9888d81eab212442b176a82f"),
  ADVANCED_MACHINE_CORE(SkinModel.CLASSIC, "b3f293ebd0911bb8133e75802890997e82854915df5d88f115de1deba628164"),
  ENERGY_CELL(SkinModel.CLASSIC, "9ac52419b99025828c89fa825945e6948e45bb5a22e4425a59e9096e4c1ac38");

  private final SkinModel type;
  /**
   * Texture hash handed unchanged to UtilItem for every item and skull built from this constant.
   */
  private final String value;

  public ItemStack getItem() {
    return UtilItem.getHeadFromTexture(value, type);
  }

  public void applyOn(Skull skull) {
    UtilItem.applyTextureOn(skull, value, type);
  }

  MachineHeads(SkinModel type, String value) {
    this.type = type;
    this.value = value;
  }
}
