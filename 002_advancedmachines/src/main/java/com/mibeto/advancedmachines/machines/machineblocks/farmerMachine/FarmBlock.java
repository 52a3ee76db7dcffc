/*
 * Wraps one block in a farm area together with the block directly beneath it. Query methods report
 * whether the spot is empty, holds an ageable crop, is ripe or sits on farmland. Action methods
 * plant, clear or till the spot, each with a sound and particles. The farming machine creates one
 * per scanned block and checks the queries before it calls an action.
 */
package com.mibeto.advancedmachines.machines.machineblocks.farmerMachine;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.inventory.ItemStack;

public class FarmBlock {
	
	/**
	 * Only these soils count for groundTillable; farmland itself is not in the set.
	 */
	private static final ImmutableSet<Material> TILLABLE_SOILS = ImmutableSet.<Material>builder()
			.add(Material.DIRT)
			.add(Material.GRASS_BLOCK)
			.add(Material.COARSE_DIRT)
			.build();
	
	private Block block;
	private Block groundBlock;
	
	protected FarmBlock(final Block block) {
		this.block = block;
		// The ground block is fixed at construction as the block one below the crop spot.
		this.groundBlock = block.getRelative(BlockFace.DOWN);
	}
	
	public void plantBlock(final Material material) {
		this.block.setType(material);
		// Block locations sit at the block's minimum corner, so adding 0.5 on each axis centres
		// the effect.
		final Location effectLoc = this.block.getLocation().clone().add(0.5, 0.5, 0.5);
		effectLoc.getWorld().playSound(effectLoc, Sound.ITEM_CROP_PLANT, 1, 1);
		effectLoc.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, effectLoc, 3, 0.2, 0.2, 0.2, 0.0);
	}
	
	/**
	 * Drops come from the block's current state, so this must be called before harvest turns it to
	 * air.
	 */
	public Collection<ItemStack> getLoot() {
		return this.block.getDrops();
	}
	
	public void harvest() {
		this.block.setType(Material.AIR);
		final Location effectLoc = this.block.getLocation().clone().add(0.5, 0.5, 0.5);
		effectLoc.getWorld().playSound(effectLoc, Sound.BLOCK_CROP_BREAK, 1, 1);
		effectLoc.getWorld().spawnParticle(Particle.CLOUD, effectLoc, 2, 0.05, 0.1, 0.05, 0.0);
	}
	
	public boolean isFree() {
		if(this.block.getType() == Material.AIR) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The cast throws ClassCastException unless the block data is Ageable, so call isPlanted
	 * first, as cropCycle does.
	 */
	public boolean isHarvestable() {
		final Ageable crop = (Ageable) this.block.getBlockData();
		if(crop.getAge() == crop.getMaximumAge()) {
			return true;
		} else {
			return false;
		}
			
	}
	
	public boolean isPlanted() {
		return this.block.getBlockData() instanceof Ageable;
	}
	
	public boolean groundTillable() {
		if(this.block.getType() == Material.AIR && TILLABLE_SOILS.contains(this.groundBlock.getType())) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isGroundTilled() {
		if(this.groundBlock.getType() == Material.FARMLAND) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Converts the ground without checking it; callers filter by soil first.
	 */
	public void tillGround() {
		this.groundBlock.setType(Material.FARMLAND);
		final Location effectLoc = this.groundBlock.getLocation().clone().add(0.5, 0.5, 0.5);
		effectLoc.getWorld().playSound(effectLoc, Sound.ITEM_HOE_TILL, 1, 1);
		effectLoc.getWorld().spawnParticle(Particle.SWEEP_ATTACK, effectLoc, 1, 0.0, 0.0, 0.0);
	}
	
}
