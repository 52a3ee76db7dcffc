/*
 * Builds the placeable item for a machine type: the base material tagged in NBT with the machine
 * key, holding the type name, plus the MachineBlockPlace action that MachineItemManager registers.
 */
package com.mibeto.advancedmachines.items;

import com.mibeto.advancedmachines.machines.MachineType;

import net.crytec.phoenix.api.itemactions.ItemActions;
import net.crytec.phoenix.api.nbt.NBTItem;

import org.bukkit.inventory.ItemStack;

public class ItemLib {

	public static final String MACHINE_KEY = "AdvancedMachine__";
	
	public static ItemStack get(final MachineType type) {
		return buildItem(type);
	}
	
	private static ItemStack buildItem(final MachineType type) {
		
		final NBTItem nbt = new NBTItem(new ItemStack(type.getBaseMaterial()));
		
		// The same key is what MachineMetaConverter.getKey returns, and that converter parses the
		// stored type name back with valueOf.
		nbt.getStringList("DisplayInfos").add(MACHINE_KEY);
		nbt.setString(MACHINE_KEY, type.toString());
		
		return ItemActions.tagPlaceBlockItem(nbt.getItem(), "MachineBlockPlace", type.toString());
	}
	
}
