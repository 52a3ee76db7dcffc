// Stand-in for the server's player (CraftBukkit's CraftPlayer): Steve, with his rights, experience, sneaking and messages printed on stdout.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.profile.CraftPlayerProfile;
import org.bukkit.entity.Player;
import org.bukkit.profile.PlayerProfile;

public class CraftPlayer extends CraftHumanEntity implements Player {

  private final String name;
  private final UUID uniqueId;
  private final Map<String, Boolean> permissions = new HashMap<>();
  private boolean op = true;
  private boolean online;
  private boolean sneaking;
  private int totalExperience;
  private int level;

  public CraftPlayer(CraftServer server, CraftWorld world, Location loc, String name) {
    super(server, world, loc);
    this.name = name;
    this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getDisplayName() {
    return name;
  }

  @Override
  public UUID getUniqueId() {
    return uniqueId;
  }

  /** Moves him; the chunk he lands in loads (ChunkLoadEvent), as a player's chunk always is. */
  @Override
  public boolean teleport(Location target) {
    boolean moved = super.teleport(target);
    getWorld().loadChunk(getLocation().getBlockX() >> 4, getLocation().getBlockZ() >> 4);
    return moved;
  }

  @Override
  public PlayerProfile getPlayerProfile() {
    return new CraftPlayerProfile(uniqueId, name);
  }

  @Override
  public boolean isOnline() {
    return online;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  @Override
  public Player getPlayer() {
    return online ? this : null;
  }

  @Override
  public void sendMessage(String message) {
    System.out.println("[" + name + "] " + message);
  }

  @Override
  public boolean isOp() {
    return op;
  }

  @Override
  public void setOp(boolean value) {
    this.op = value;
  }

  /** Stand-in for a permission attachment: sets (true/false) or clears (null) one node. */
  public void setPermission(String node, Boolean value) {
    if (value == null) {
      permissions.remove(node.toLowerCase());
    } else {
      permissions.put(node.toLowerCase(), value);
    }
  }

  /** A node set on or off wins; otherwise operators have every permission. */
  @Override
  public boolean hasPermission(String node) {
    Boolean value = permissions.get(node.toLowerCase());
    return value != null ? value : op;
  }

  @Override
  public boolean isSneaking() {
    return sneaking;
  }

  @Override
  public void setSneaking(boolean sneak) {
    this.sneaking = sneak;
  }

  private static int expToNextLevel(int level) {
    return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
  }

  /** Sets the total experience; the level follows from it. */
  @Override
  public void setTotalExperience(int exp) {
    totalExperience = Math.max(0, exp);
    int rest = totalExperience;
    level = 0;
    while (rest >= expToNextLevel(level)) {
      rest -= expToNextLevel(level);
      level++;
    }
  }

  @Override
  public int getTotalExperience() {
    return totalExperience;
  }

  @Override
  public void giveExp(int amount) {
    setTotalExperience(totalExperience + amount);
  }

  public int getLevel() {
    return level;
  }

  @Override
  public void playSound(Location location, Sound sound, float volume, float pitch) {
  }

  /** Steve breaks the block as with the console's break verb (BlockBreakEvent, drops, BlockDropItemEvent). */
  @Override
  public boolean breakBlock(Block block) {
    return server.getConsole().breakBlock(block);
  }

  /** A player does not leave the world at 0 health: he is back at full health at once. */
  @Override
  protected void die() {
    setHealth(getMaxHealth());
  }
}
