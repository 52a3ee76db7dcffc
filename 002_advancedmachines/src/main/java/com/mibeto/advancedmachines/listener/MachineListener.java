/*
 * Forwards Bukkit chunk, block, inventory, interaction and explosion events unchanged to
 * MachineManager, which holds all the handling logic. register must be called after the plugin's
 * machine manager exists, because the constructor reads it once. A static flag turns later calls
 * into no-ops, and the constructor is private, so only one listener instance is ever registered.
 */
package com.mibeto.advancedmachines.listener;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.MachineManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class MachineListener implements Listener {

	public static void register(final AdvancedMachines plugin) {
		// The flag is set only after registerEvents returns, so a registration that throws leaves
		// it false.
		if(registered) return;
		Bukkit.getPluginManager().registerEvents(new MachineListener(plugin), plugin);
		registered = true;
	}
	
	private static boolean registered = false;
	
	private MachineListener(final AdvancedMachines plugin) {
		machineManager = plugin.getMachineManager();
	}
	
	/**
	 * Captured at construction, so if the plugin later swaps its manager, this listener keeps
	 * using the old one.
	 */
	private final MachineManager machineManager;

	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent event) {
		machineManager.handleInventoryClose(event);
	}
	
	@EventHandler
	protected void onChunkLoad(final ChunkLoadEvent event) {
		machineManager.handleChunkLoad(event);
	}
	
	@EventHandler
	public void onChunkUnload(final ChunkUnloadEvent event) {
		machineManager.handleChunkUnload(event);
	}
	
	@EventHandler
	public void onBreak(final BlockBreakEvent event) {
		machineManager.handleBlockBreak(event);
	}

	@EventHandler
	public void onInteract(final PlayerInteractEvent event) {
		machineManager.handleInteract(event);
	}
	
	@EventHandler
	public void onRedstone(final BlockDispenseEvent event) {
		machineManager.handleRedstone(event);
	}
	
	@EventHandler
	public void onInventory(final InventoryMoveItemEvent event) {
		machineManager.handleInventory(event);
	}
	
	@EventHandler
	public void onBlockExplode(final BlockExplodeEvent event) {
		machineManager.handleBlockExplode(event);
	}
	
	/**
	 * Entity explosions go to the same handleBlockExplode as block explosions, so both kinds of
	 * blast reach one handling method.
	 */
	@EventHandler
	public void onEntityExplode(final EntityExplodeEvent event) {
		machineManager.handleBlockExplode(event);
	}
	
}
