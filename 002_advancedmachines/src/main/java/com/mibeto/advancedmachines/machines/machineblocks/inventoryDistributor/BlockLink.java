/*
 * Each BlockLink ties one face of an InventoryDistributor to an optional target block and records
 * whether the link is enabled and whether it pushes or pulls. Linking stores the target location
 * and its material at that moment, so isMaterialConform can later detect a block that was
 * replaced. getLinkInventory then picks the inventory to use, asking the parent's MachineManager
 * first and falling back to the block state. Only the enabled flag and the direction go through
 * the JSON persistence methods.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.util.JsonPersistance;
import com.google.gson.JsonObject;

import java.util.Optional;

import net.crytec.phoenix.api.utils.UtilChunk;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class BlockLink implements JsonPersistance {

  private boolean enabled;
  private final InventoryDistributor parent;
  private final BlockFace face;
  private Location linkLocation;
  private Material linkMaterial;
  /**
   * Starts as PULL and is flipped by cycleOperation; it also chooses which side of a machine's
   * inventories getLinkInventory returns.
   */
  private DistributionOption option;

  public BlockLink(InventoryDistributor parent, BlockFace face) {
    this.parent = parent;
    this.linkLocation = null;
    this.linkMaterial = null;
    this.enabled = false;
    this.option = DistributionOption.PULL;
    this.face = face;
  }

  public void cycleOperation() {
    if (this.option == DistributionOption.PULL) {
      this.option = DistributionOption.PUSH;
    } else {
      this.option = DistributionOption.PULL;
    }
  }

  public boolean isLinked() {
    if (this.linkLocation != null) {
      return true;
    } else {
      return false;
    }
  }

  public void link(final Location location) {
    this.linkLocation = location;
    // The material is sampled once here; later changes to the block are caught by comparing
    // against this value.
    this.linkMaterial = location.getBlock().getType();
  }

  public void unLink() {
    this.linkLocation = null;
    this.linkMaterial = null;
  }

  /**
   * Requires a linked location, as do isMaterialConform and getLinkInventory, since each
   * dereferences linkLocation; check isLinked first.
   */
  public boolean isLinkLoaded() {
    return UtilChunk.isChunkLoaded(this.linkLocation);
  }

  public boolean isMaterialConform() {
    if (this.linkLocation.getBlock().getType() == this.linkMaterial) {
      return true;
    } else {
      return false;
    }
  }

  public Optional<Inventory> getLinkInventory() {
    Block block = this.linkLocation.getBlock();
    BlockState state = block.getState();

    MachineManager manager = this.parent.machineManager;
    Optional<Machine> opMachine = manager.getMachine(block);

    Inventory linkInventory = null;

    // A block the manager knows as a machine never falls back to its block state, so a machine
    // that is not a MultiInventoryHolder yields an empty Optional.
    if (opMachine.isPresent()) {
      if (opMachine.get() instanceof MultiInventoryHolder) {
        MultiInventoryHolder holder = (MultiInventoryHolder) opMachine.get();
        // PUSH feeds the machine's input inventory and PULL draws from its output inventory.
        linkInventory = (this.option == DistributionOption.PUSH ? holder.getInputInventory() : holder.getOutputInventory());
      }
    }
    else {
      if (state instanceof InventoryHolder) {
        linkInventory = ((InventoryHolder) state).getInventory();
      }
    }
    return Optional.ofNullable(linkInventory);
  }

  @Override
  public void loadData(JsonObject json) {
    this.enabled = json.get("Enabled").getAsBoolean();
    // The option is stored under its enum constant name, so valueOf reads it back; an unknown name
    // makes valueOf throw IllegalArgumentException.
    this.option = DistributionOption.valueOf(json.get("Option").getAsString());
  }

  @Override
  public void saveData(JsonObject json) {
    json.addProperty("Enabled", this.enabled);
    json.addProperty("Option", this.option.toString());
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }


  public BlockFace getFace() {
    return this.face;
  }

  public Location getLinkLocation() {
    return this.linkLocation;
  }

  public DistributionOption getOption() {
    return this.option;
  }

  public void setOption(DistributionOption option) {
    this.option = option;
  }
}
