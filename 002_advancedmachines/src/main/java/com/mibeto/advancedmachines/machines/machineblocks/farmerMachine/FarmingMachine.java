/*
 * Farms an area above its own block on a clock. Each clock count picks a workload: the crop cycle
 * scans the region, tilling bare soil, planting seeds from the input inventory and harvesting ripe
 * crops into the output. On other multiples of 20 a slow machine instead tills a random spot. The
 * two inventories live in a list where index 0 is input and 1 is output, and the GUI, save/load
 * and resize code all rely on that order. Upgrades adjust range and delay, and range changes
 * rebuild the region.
 */
package com.mibeto.advancedmachines.machines.machineblocks.farmerMachine;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.mibeto.advancedmachines.rangeSystem.BoxedRegion;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class FarmingMachine extends Machine implements MultiInventoryHolder {
	
	/**
	 * Soil filter for randomTill's random block search.
	 */
	private static final ImmutableSet<Material> TILLABLE_SOILS = ImmutableSet.<Material>builder()
			.add(Material.DIRT)
			.add(Material.GRASS_BLOCK)
			.add(Material.COARSE_DIRT)
			.build();
	
	/**
	 * Maps an input item to the crop block it plants; nether wart uses the same material for both.
	 */
	private static final ImmutableMap<Material, Material> CROPS = ImmutableMap.<Material, Material>builder()
			.put(Material.WHEAT_SEEDS, Material.WHEAT)
			.put(Material.BEETROOT_SEEDS, Material.BEETROOTS)
			.put(Material.CARROT, Material.CARROTS)
			.put(Material.POTATO, Material.POTATOES)
			.put(Material.NETHER_WART, Material.NETHER_WART)
			.build();
	
	private BoxedRegion region;
	private final ArrayList<Inventory> inventories;
	private final int baseRange;
	private final int baseRows;
	private final int baseDelay;
	private int delay;
	private int range;
	
	/**
	 * Built once and reused; produceWorkload returns one of these three on every clock count.
	 */
	private final MachineWorkload cropLoad = MachineWorkload.of(this, () -> this.cropCycle());
	private final MachineWorkload tillLoad = MachineWorkload.of(this, () -> this.randomTill());
	private final MachineWorkload emptyLoad = MachineWorkload.empty(this);
	private final UpgradeGUI<FarmingMachine> upgradeGUI = new UpgradeGUI<FarmingMachine>(this);
	
	public FarmingMachine(final UUID machineID, final UUID ownerID, final Location baseLocation) {
		super(machineID, ownerID, baseLocation, MachineType.FARMING_MACHINE);
		this.baseRange = this.machineOptions.getInt("BaseRange");
		this.baseRows = this.machineOptions.getInt("BaseInventoryRows");
		this.baseDelay = this.machineOptions.getInt("BaseFarmDelay");
		this.delay = this.baseDelay;
		this.range = this.baseRange;
		this.inventories = Lists.newArrayList();
		// The region is built from the block above the machine and is replaced, not changed,
		// whenever setRange runs.
		this.region = new BoxedRegion(this.tileState.getBlock().getRelative(BlockFace.UP), this.baseRange, 0);
		
		// Added input first, then output, which fixes index 0 as input and 1 as output.
		this.inventories.add(Bukkit.createInventory(null, this.baseRows * 9, Language.NAME_FARMING_MACHINE.get() + " " + Language.INTERFACE_INPUT.get()));
		this.inventories.add(Bukkit.createInventory(null, this.baseRows * 9, Language.NAME_FARMING_MACHINE.get() + " " + Language.INTERFACE_OUTPUT.get()));
	}
	
	public void setRange(final int range) {
		this.range = range;
		this.region = new BoxedRegion(this.tileState.getBlock().getRelative(BlockFace.UP), this.range, 0);
	}
	
	/**
	 * Replaces both inventories with new ones of rows * 9 slots and copies the contents across.
	 * rows must be at least the current row count, because Bukkit's setContents rejects an array
	 * longer than the inventory.
	 */
	public void setInventorySize(final int rows) {
		for(int index = 0; index < this.inventories.size(); index++) {
			final Inventory inv = this.inventories.get(index);
			// The manager drops the old inventory and registers the replacement, so it tracks the
			// object now in the list.
			AdvancedMachines.getInstance().getMachineManager().unregisterInventory(inv);
			final ItemStack[] contents = inv.getContents();
			
			final Inventory newInv;
			if(index == 0) {
				newInv = Bukkit.createInventory(null, rows * 9, Language.NAME_FARMING_MACHINE.get() + " " + Language.INTERFACE_INPUT.get());
			} else {
				newInv = Bukkit.createInventory(null, rows * 9, Language.NAME_FARMING_MACHINE.get() + " " + Language.INTERFACE_OUTPUT.get());
			}
			newInv.setContents(contents);
			this.inventories.set(index, newInv);
			AdvancedMachines.getInstance().getMachineManager().registerInventory(newInv, this);
		}
	}
	
	private void showBounds() {
		this.region.createCornerParticles(Particle.END_ROD, 1, this.baseLocation.getWorld());
	}
	
	/**
	 * Full only when every slot holds a maximum stack. For example, 26 full stacks and one stack
	 * of 63 out of 64 is not full.
	 */
	private boolean isOutputFull() {
		for(int index = 0; index < this.inventories.get(1).getSize(); index++) {
			final ItemStack item = this.inventories.get(1).getItem(index);
			if(item == null) {
				return false;
			}
			if(item.getAmount() < item.getMaxStackSize()) {
				return false;
			}
		}
		return true;
	}
	
	private void randomTill() {
		// Tills the ground under a random region block whose ground is one of the soils. It
		// consumes no seeds and touches no inventory.
		final Optional<Block> optBlock = this.region.getRandomBlock(this.baseLocation.getWorld(), (block) -> TILLABLE_SOILS.contains(block.getRelative(BlockFace.DOWN).getType()), 8);
		if(optBlock.isPresent()) {
			new FarmBlock(optBlock.get()).tillGround();
		}
	}
	
	private void cropCycle() {
		
		// When isInputEmpty reports true or the output is full, the whole pass is skipped, tilling
		// included.
		if(this.isInputEmpty()) { return; }
		if(this.isOutputFull()) { return; }
		ItemStack item;
		
		for(final Block block : this.region.getLoadedBlocks(this.baseLocation.getWorld())) {
			
			final FarmBlock fBlock = new FarmBlock(block);
			
			// There are three cases. A free spot on farmland gets planted. A free spot on bare
			// soil is only tilled, and planting waits for a later cycle. An occupied spot holding
			// a ripe ageable crop is harvested and replanted.
			if(fBlock.isFree()) {
				
				if(fBlock.isGroundTilled()) {
					
					final Inventory inputInv = this.getInputInventory();
					// The first slot holding any crop item wins, and one item is used from it. The
					// break plants at most one crop per block. If no seed is found, the spot stays
					// free.
					for(int i = 0; i < inputInv.getSize(); i++) {
						item = inputInv.getItem(i);
						if(item == null) { continue; }
						if(!CROPS.containsKey(item.getType())) { continue; }
						if(item.getAmount() == 1) {
							inputInv.setItem(i, null);
						} else {
							item.setAmount(item.getAmount() - 1);
						}
						// item still holds its type after its slot was cleared, so the lookup
						// works for the last seed too.
						fBlock.plantBlock(CROPS.get(item.getType()));
						break;
					}
					
				} else {
					if(fBlock.groundTillable()) {
						fBlock.tillGround();
					}
				}
				
			} else {
				if(fBlock.isPlanted() && fBlock.isHarvestable()) {
					
					// Drops are tried on a copy first so the output only changes if everything fits
					final Inventory cacheInv = Bukkit.createInventory(null, this.getInventories().get(1).getSize());
					cacheInv.setContents(this.getInventories().get(1).getContents());
					
					// allMatch stops at the first drop that does not fit. The partly filled copy
					// is then discarded and the crop stays standing. For example, with two drops
					// where the second has no room, the output is unchanged and the ripe crop is
					// retried next cycle.
					if(fBlock.getLoot().stream().allMatch((drop) -> cacheInv.addItem(drop).isEmpty())) {
						// The output is committed before harvest, and harvest only clears the
						// block after getLoot has already been read.
						this.inventories.get(1).setContents(cacheInv.getContents());
						fBlock.harvest();
					} else {
						continue;
					}
					
					// Replants with the same first-match rule. If the input ran out during this
					// pass, the spot stays empty until a later cycle.
					final Inventory inputInv = this.getInputInventory();
					for(int i = 0; i < inputInv.getSize(); i++) {
						item = inputInv.getItem(i);
						if(item == null) { continue; }
						if(!CROPS.containsKey(item.getType())) { continue; }
						if(item.getAmount() == 1) {
							inputInv.setItem(i, null);
						} else {
							item.setAmount(item.getAmount() - 1);
						}
						fBlock.plantBlock(CROPS.get(item.getType()));
						break;
					}
				}
			}
		}
	}
	
	@Override
	public WorkLoad produceWorkload(final long clockCount) {
		if(this.enabled) {
			if(clockCount % this.delay == 0) {
				return this.cropLoad;
			} else if(this.delay > 40 && clockCount % 20 == 0) {
				return this.tillLoad;
			} else {
				return this.emptyLoad;
			}
		} else {
			return this.emptyLoad;
		}
	}
	
	@Override
	public void loadData(final JsonObject json) {
		for(int index = 0; index < this.inventories.size(); index++) {
			this.inventories.get(index).setContents(UtilInv.itemStackArrayFromBase64(json.get("Inventory_" + index).getAsString()));
		}
	}
	
	@Override
	public void saveData(final JsonObject json) {
		// Each inventory's contents are stored as a Base64 string under its list index.
		for(int index = 0; index < this.inventories.size(); index++) {
			final Inventory inv = this.inventories.get(index);
			json.addProperty("Inventory_" + index, UtilInv.itemStackArrayToBase64(inv.getContents()));
		}
	}
	
	@Override
	protected SmartInventory buildGUI() {
		final SmartInventory.Builder builder = SmartInventory.builder();
		final InventoryProvider provider = new InventoryProvider() {
			@Override
			public void init(final Player player, final InventoryContents contents) {
				
				contents.set(SlotPos.of(1, 2), ClickableItem.of(new ItemBuilder(Material.CHEST).name("§6" + Language.INTERFACE_INPUT.get() + " " + Language.INTERFACE_INVENTORY.get()).build(),
						event -> {
							player.openInventory(FarmingMachine.this.inventories.get(0));
							UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
						}));
				
				contents.set(SlotPos.of(1, 4), ClickableItem.of(new ItemBuilder(Material.CHEST).name("§6" + Language.INTERFACE_OUTPUT.get() + " " + Language.INTERFACE_INVENTORY.get()).build(),
						event -> {
							player.openInventory(FarmingMachine.this.inventories.get(1));
							UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
						}));
				
				contents.set(SlotPos.of(1, 6), ClickableItem.of(new ItemBuilder(FarmingMachine.this.heads.get("Frame")).name("§6" + Language.INTERFACE_SHOW_AREA.get()).build(), event -> {
					FarmingMachine.this.showBounds();
					UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
				}));
				
				contents.set(SlotPos.of(2, 8), FarmingMachine.this.getEnablerButton(player, contents, this));
				contents.set(SlotPos.of(2, 4), FarmingMachine.this.getUpgradeButton(player, contents, this));
				contents.set(SlotPos.of(2, 0), FarmingMachine.this.getSignalButton(player, contents, this));
				
			}
		};
		return builder.size(3).title(Language.NAME_FARMING_MACHINE.get()).provider(provider).build();
	}
	
	@Override
	protected boolean onBreak(final BlockBreakEvent event) {
		return true;
	}
	
	@Override
	protected void onInteract(final PlayerInteractEvent event) {
		this.openGUI(event.getPlayer());
	}
	
	@Override
	protected void onRedstoneSignal(final BlockDispenseEvent event) {
		if(this.signalSensitive) {
			this.enabled = !this.enabled;
		}
	}
	
	@Override
	protected List<UpgradeType> getApplicableUpgrades() {
		return Lists.newArrayList(UpgradeType.FARMING_MACHINE_RANGE_UPGRADE, UpgradeType.FARMING_MACHINE_SPEED_UPGRADE);
	}
	
	@Override
	protected UpgradeGUI<?> getUpgradeGUI() {
		return this.upgradeGUI;
	}
	
	@Override
	public ArrayList<Inventory> getInventories() {
		return this.inventories;
	}
	
	@Override
	public Map<Integer, ItemStack> addItem(final ItemStack item) {
		return this.getInputInventory().addItem(item);
	}
	
	@Override
	public ItemStack getItem(final int inventoryIndex, final int contentIndex) {
		return this.inventories.get(inventoryIndex).getItem(contentIndex);
	}
	
	@Override
	public Inventory getInputInventory() {
		return this.inventories.get(0);
	}
	
	@Override
	public Inventory getOutputInventory() {
		return this.inventories.get(1);
	}
	
	@Override
	protected void initHologram(final PhoenixHologram hologram) {
		hologram.appendTextLine("§e" + Language.NAME_FARMING_MACHINE.get());
	}
	
	public int getBaseRange() {
		return this.baseRange;
	}
	
	public int getBaseRows() {
		return this.baseRows;
	}
	
	public int getBaseDelay() {
		return this.baseDelay;
	}
	
	public int getDelay() {
		return this.delay;
	}
	
	/**
	 * Not validated here; callers must keep it positive for produceWorkload.
	 */
	public void setDelay(final int delay) {
		this.delay = delay;
	}
	
}
