/*
 * Fills an item's display text from its NBT for one key and viewing player.
 */
package com.mibeto.advancedmachines.loredisplay;

import net.crytec.phoenix.api.nbt.NBTItem;

import org.bukkit.entity.Player;

public interface NBTInfoConverter {

  String getKey();

  void compileInfo(Player holder, NBTItem nbt, ItemInfo info);

}
