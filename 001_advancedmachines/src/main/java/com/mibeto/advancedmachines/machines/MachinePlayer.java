/*
 * Implements the Bukkit Player interface on top of an IMachine, reading identity, name, location,
 * world and facing from that machine on every call instead of storing them. Setters and actions
 * such as setOp, setVelocity, damage, setGameMode, giveExp and playSound are empty, and teleport
 * and breakBlock return false. Queries return fixed values, for example 20 health, survival mode,
 * entity id -1 and online. The inventory, open view, cursor item and equipment getters return
 * null. Only two pieces of state live here: a mutable set of scoreboard tags and a data container
 * created on first request.
 */
package com.mibeto.advancedmachines.machines;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Stands for a machine in the player events it fires, so that other plugins (protection plugins,
 * for example) can cancel what the machine does. Its identity is the machine owner, or the machine
 * itself when it has none; it stands still at the machine block, holds every permission, has no
 * inventory and drops every message.
 */
public class MachinePlayer implements Player {

  /**
   * Every identity and position getter goes through this machine at call time, so the results
   * follow its current owner and block.
   */
  private final IMachine machine;
  /**
   * getScoreboardTags returns this set itself, not a copy, so tags a caller adds are seen by later
   * calls.
   */
  private final Set<String> scoreboardTags = new HashSet<>();
  /**
   * Null until getPersistentDataContainer first runs.
   */
  private PersistentDataContainer dataContainer;

  /**
   * The machine is read lazily, because this is built while the machine itself is still being
   * constructed.
   */
  public MachinePlayer(IMachine machine) {
    this.machine = machine;
  }

  @Override
  public UUID getUniqueId() {
    return machine.getOwnerOrMachineID();
  }

  @Override
  public String getName() {
    return machine.getDisplayName();
  }

  @Override
  public String getDisplayName() {
    return getName();
  }

  @Override
  public Location getLocation() {
    return machine.getMachineState().getLocation();
  }

  @Override
  public World getWorld() {
    return machine.getMachineState().getWorld();
  }

  @Override
  public BlockFace getFacing() {
    // Block data that is not Directional reports NORTH, so callers always get a face and never
    // null.
    return machine.getMachineState().getBlockData() instanceof Directional directional ? directional.getFacing() : BlockFace.NORTH;
  }

  @Override
  public void sendMessage(String message) {
  }

  @Override
  public boolean hasPermission(String name) {
    return true;
  }

  @Override
  public boolean isOp() {
    // Not an operator even though hasPermission is always true, so a check that reads op status
    // alone sees a normal player.
    return false;
  }

  @Override
  public void setOp(boolean value) {
  }

  @Override
  public PlayerProfile getPlayerProfile() {
    // Builds a fresh profile on each call from getUniqueId, with no name passed.
    return Bukkit.createPlayerProfile(getUniqueId(), null);
  }

  @Override
  public boolean isOnline() {
    return true;
  }

  @Override
  public Player getPlayer() {
    // Paired with isOnline returning true, so resolving the player through the OfflinePlayer side
    // comes back to this same object.
    return this;
  }

  @Override
  public int getEntityId() {
    return -1;
  }

  @Override
  public EntityType getType() {
    return EntityType.PLAYER;
  }

  /**
   * A machine never moves.
   */
  @Override
  public boolean teleport(Location location) {
    return false;
  }

  @Override
  public Vector getVelocity() {
    // Returns a new zero vector on each call, so a caller may modify it without affecting anything
    // here.
    return new Vector();
  }

  @Override
  public void setVelocity(Vector velocity) {
  }

  @Override
  public void remove() {
  }

  @Override
  public boolean isDead() {
    return false;
  }

  @Override
  public String getCustomName() {
    return null;
  }

  @Override
  public void setCustomName(String name) {
  }

  @Override
  public void setCustomNameVisible(boolean flag) {
  }

  @Override
  public Set<String> getScoreboardTags() {
    return scoreboardTags;
  }

  @Override
  public void setGravity(boolean gravity) {
  }

  @Override
  public boolean isInvulnerable() {
    // Fixed at true, and setInvulnerable below is empty, so this cannot be changed.
    return true;
  }

  @Override
  public void setInvulnerable(boolean flag) {
  }

  /**
   * Created on first use from the machine block's adapter context, and not persisted.
   */
  @Override
  public PersistentDataContainer getPersistentDataContainer() {
    if (dataContainer == null) {
      // Needs the machine state, so it must not run while the machine is still being constructed.
      // Data written here is not copied into the block's own container.
      dataContainer = machine.getMachineState().getPersistentDataContainer().getAdapterContext().newPersistentDataContainer();
    }
    return dataContainer;
  }

  @Override
  public void damage(double amount) {
  }

  @Override
  public double getHealth() {
    // Fixed at 20.0, and damage and setHealth do nothing, so isDead stays false.
    return 20.0D;
  }

  @Override
  public void setHealth(double health) {
  }

  @Override
  public double getEyeHeight() {
    // Eye height 0 matches getEyeLocation, which returns the block location itself.
    return 0.0D;
  }

  @Override
  public Location getEyeLocation() {
    return getLocation();
  }

  @Override
  public EntityEquipment getEquipment() {
    // Callers must check this for null, as with the inventory, open view and cursor item below.
    return null;
  }

  @Override
  public RayTraceResult rayTraceBlocks(double maxDistance) {
    // No trace is performed; callers get null, the same result as a miss.
    return null;
  }

  @Override
  public PlayerInventory getInventory() {
    return null;
  }

  @Override
  public InventoryView getOpenInventory() {
    return null;
  }

  @Override
  public InventoryView openInventory(Inventory inventory) {
    return null;
  }

  @Override
  public void closeInventory() {
  }

  @Override
  public ItemStack getItemOnCursor() {
    return null;
  }

  @Override
  public void setItemOnCursor(ItemStack item) {
  }

  @Override
  public GameMode getGameMode() {
    // Fixed at survival, and setGameMode is empty.
    return GameMode.SURVIVAL;
  }

  @Override
  public void setGameMode(GameMode mode) {
  }

  @Override
  public boolean isSneaking() {
    return false;
  }

  @Override
  public void setSneaking(boolean sneak) {
  }

  @Override
  public int getTotalExperience() {
    return 0;
  }

  @Override
  public void setTotalExperience(int exp) {
  }

  @Override
  public void giveExp(int amount) {
  }

  @Override
  public void playSound(Location location, Sound sound, float volume, float pitch) {
  }

  @Override
  public boolean breakBlock(Block block) {
    // Refuses every block and leaves it untouched.
    return false;
  }

}
