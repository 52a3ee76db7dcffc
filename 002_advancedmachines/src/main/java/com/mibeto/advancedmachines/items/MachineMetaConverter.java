/*
 * Supplies the display for items that carry the machine key: it parses the stored type name into a
 * MachineType, sets a gold-coloured name, then adds a blank lore line and the type's lore.
 */
package com.mibeto.advancedmachines.items;

import com.mibeto.advancedmachines.loredisplay.ItemInfo;
import com.mibeto.advancedmachines.loredisplay.NBTInfoConverter;
import com.mibeto.advancedmachines.machines.MachineType;

import net.crytec.phoenix.api.nbt.NBTItem;

import org.bukkit.entity.Player;

public class MachineMetaConverter implements NBTInfoConverter {

	@Override
	public void compileInfo(final Player holder, final NBTItem nbt, final ItemInfo info) {
		// Throws IllegalArgumentException when the stored name matches no type.
		final MachineType type = MachineType.valueOf(nbt.getString(ItemLib.MACHINE_KEY));
		info.setDisplayName("\u00a76" + type.getDisplayName());
		
		info.addLore("");
		info.addLore(type.getLore());
	}

	@Override
	public String getKey() {
		return ItemLib.MACHINE_KEY;
	}

}
