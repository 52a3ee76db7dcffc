/*
 * On each activation interval, the machine takes a block item from its own inventory and places it
 * in the first air block ahead of its facing direction, within its range. If the plugin config
 * asks for it, a BlockPlaceEvent is fired, and a cancelled event undoes the placement. Only a
 * successful placement uses up one item and energy. displayTick creates or removes a hologram
 * showing the name and range, and workTick refreshes its text. The config must be set, normally by
 * BlockPlacerConfiguration.accept, before any range change or work tick, because those methods
 * read it.
 */
package com.mibeto.advancedmachines.machines.impl.blockplacer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class BlockPlacerMachine extends BaseMachine {

  /**
   * Stays null until displayTick creates it while holograms are visible. It is removed and set
   * back to null when holograms are hidden.
   */
  private Hologram hologram;
  private boolean hologramVisible = true;
  /**
   * Number of blocks ahead that are scanned for a free spot. increaseRange and decreaseRange clamp
   * it to the config bounds; setRange does not.
   */
  private int range = 1;
  @Getter
  @Setter
  private BlockPlacerConfiguration config;

  public BlockPlacerMachine(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.BLOCK_PLACER, plugin);
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    // Non-directional block data, and any facing other than UP, both use an offset of one block
    // down. Only an upward-facing placer keeps the base offset.
    if (!(machineState.getBlockData() instanceof Directional directional)) {
      return new Vector(0, -1, 0);
    }
    if (directional.getFacing() == BlockFace.UP) {
      return super.getEnergyDisplayOffset();
    }
    return new Vector(0, -1, 0);
  }

  @Override
  public void increaseRange() {
    // With the default maximum of 5, a range of 5 stays at 5 instead of becoming 6.
    this.range = Math.min(this.config.getMaxRange(), this.range + 1);
  }

  @Override
  public void decreaseRange() {
    this.range = Math.max(this.config.getMinRange(), this.range - 1);
  }

  @Override
  public void setRange(int range) {
    this.range = range;
  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // Centres the cable horizontally on the block and places it near the top, at 0.8 of the block
    // height.
    return this.machineState.getLocation().add(0.5D, 0.8D, 0.5D);
  }

  @Override
  public boolean hasParticles() {
    return false;
  }

  @Override
  public boolean areParticlesVisible() {
    return false;
  }

  @Override
  public void setParticlesVisible(boolean value) {
  }

  @Override
  public boolean hasBoundingBox() {
    return false;
  }

  @Override
  public boolean isBoundingBoxVisible() {
    return false;
  }

  @Override
  public void setBoundingBoxVisible(boolean value) {
  }

  @Override
  public boolean hasStaticHolograms() {
    return true;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return this.hologramVisible;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {
    this.hologramVisible = value;
  }

  @Override
  public boolean hasDynamicHolograms() {
    return false;
  }

  @Override
  public boolean areDynamicHologramsVisible() {
    return false;
  }

  @Override
  public void setDynamicHologramsVisible(boolean value) {
  }

  @Override
  public boolean hasRange() {
    return true;
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // One placement's worth of energy is enough, which is 10 by default.
    return this.getCurrentEnergy() >= this.config.getEnergyUsagePerBlockPlace();
  }

  @Override
  public void workTick() {
    // With an interval of 20, work happens only on ticks 0, 20, 40 and so on. Every other tick
    // returns at once.
    if (this.ticksAlive % this.config.getActivationIntervalTicks() != 0) {
      return;
    }

    ItemStack blockItem = null;

    // The loop never breaks, so when several block stacks are present, the last one found is used.
    // orElseThrow throws if the machine has no physical inventory.
    for (ItemStack item : this.getPhysicalInventory().orElseThrow()) {
      if (item != null && item.getType().isBlock()) {
        blockItem = item;
      }
    }

    if (blockItem == null) {
      return;
    }

    if (this.hologramVisible) {
      this.hologram.getLineAt(0).setElement(Translation.BLOCK_PLACER_NAME.getValue() + " §6[§7" + this.range + "§6]");
    }

    Block nextFree = null;
    BlockFace face = ((Directional) this.machineState.getBlockData()).getFacing();

    // Checks the blocks at distance 1 to range, so a range of 3 checks 1, 2 and 3 blocks ahead.
    // Non-air blocks do not stop the scan, so the machine can place behind an obstacle.
    for (int i = 0; i < this.range; i++) {
      Block next = this.machineState.getBlock().getRelative(face, i + 1);
      if (next.getType() == Material.AIR) {
        nextFree = next;
        break;
      }
    }

    if (nextFree == null) {
      return;
    }

    // The block is set before the event fires, so listeners see the placed state. On cancel it is
    // turned back to air, and no item or energy is used.
    nextFree.setType(blockItem.getType());
    if (AdvancedMachines.getPluginConfig().isFireEventsForMachines()) {
      // The block the new block is placed against is the neighbour back toward the machine. The
      // machine's dummy player acts as the placer.
      BlockPlaceEvent placeEvent = new BlockPlaceEvent(nextFree, nextFree.getState(), nextFree.getRelative(face.getOppositeFace()), blockItem, this.getMachineDummyPlayer(), true, EquipmentSlot.HAND);
      Bukkit.getPluginManager().callEvent(placeEvent);
      if (placeEvent.isCancelled()) {
        nextFree.setType(Material.AIR);
        return;
      }
    }

    nextFree.getWorld().playSound(nextFree.getLocation(), nextFree.getBlockData().getSoundGroup().getPlaceSound(), 0.8F, 0.8F);
    // Shrinks the found stack in place to use up one item, then subtracts one placement's energy
    // cost.
    blockItem.setAmount(blockItem.getAmount() - 1);
    this.applyToEnergy(energy -> energy - this.config.getEnergyUsagePerBlockPlace());
  }

  @Override
  protected void displayTick() {
    if (this.hologramVisible) {
      if (this.hologram == null) {
        // Created above the block, centred horizontally. Its single line is later rewritten by
        // workTick.
        this.hologram = HologramAPI.createHologram(this.machineState.getLocation().clone().add(0.5D, 1, 0.5D));
        this.hologram.appendTextLine(Translation.BLOCK_PLACER_NAME.getValue() + " §6[§7" + this.range + "§6]");
      }
    } else if (this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
      this.hologram = null;
    }
  }

  @Override
  public void init() {
  }

  @Override
  protected void addLorePostBase(List<String> lore) {
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    // Opens the GUI registered under the block placer's registry key, with this machine as its
    // context.
    this.guiManager.openContextualGUI(player, BaseMachineType.BLOCK_PLACER.getRegistryKey(), this, BlockPlacerMachine.class);
  }

  @Override
  public void onCleanup() {
    // Removes the hologram on cleanup if one exists; the field itself is left as it is.
    if (this.hologram != null) {
      HologramAPI.removeHologram(this.hologram);
    }
  }

  @Override
  public boolean energyDisplayEnabled() {
    return true;
  }

  @Override
  public int getRange() {
    return range;
  }

}
