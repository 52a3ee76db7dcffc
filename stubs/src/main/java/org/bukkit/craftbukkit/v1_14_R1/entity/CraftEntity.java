// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity): an entity of a CraftWorld: position, velocity, name, tags, data.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.persistence.CraftPersistentDataContainer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
  private static int nextEntityId = 1;

  private final int entityId = nextEntityId++;
  private final UUID uniqueId = UUID.randomUUID();
  private final EntityType type;
  private CraftWorld world;
  private Location location;
  private Vector velocity = new Vector(0, 0, 0);
  private String customName;
  private boolean customNameVisible;
  private final Set<String> scoreboardTags = new HashSet<>();
  private final CraftPersistentDataContainer container = new CraftPersistentDataContainer();
  private boolean dead;
  private boolean gravity = true;
  private boolean invulnerable;

  /** A new entity at the location; the world holds it once added (CraftWorld.addEntity, or spawn). */
  public CraftEntity(CraftWorld world, EntityType type, Location loc) {
    this.world = world;
    this.type = type;
    this.location = loc.clone();
    this.location.setWorld(world);
  }

  public CraftWorld getCraftWorld() {
    return world;
  }

  /** Called by the world each server tick while the entity lives. */
  public void tick() {
  }

  @Override
  public int getEntityId() {
    return entityId;
  }

  @Override
  public UUID getUniqueId() {
    return uniqueId;
  }

  @Override
  public EntityType getType() {
    return type;
  }

  @Override
  public World getWorld() {
    return world;
  }

  @Override
  public Location getLocation() {
    return location.clone();
  }

  @Override
  public boolean teleport(Location target) {
    if (dead) {
      return false;
    }
    Location next = target.clone();
    if (next.getWorld() instanceof CraftWorld && next.getWorld() != world) {
      world.removeEntity(this);
      world = (CraftWorld) next.getWorld();
      world.addEntity(this);
    }
    next.setWorld(world);
    this.location = next;
    return true;
  }

  @Override
  public Vector getVelocity() {
    return velocity.clone();
  }

  /**
   * Velocity and gravity are only stored and nothing here moves the entity, unlike the server,
   * which moves entities by them each tick.
   */
  @Override
  public void setVelocity(Vector velocity) {
    this.velocity = velocity.clone();
  }

  /** The horizontal direction the entity looks in, from its yaw (0 south, 90 west, 180 north, 270 east). */
  @Override
  public BlockFace getFacing() {
    BlockFace[] faces = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};
    return faces[Math.floorMod(Math.round(location.getYaw() / 90f), 4)];
  }

  @Override
  public void remove() {
    dead = true;
    world.removeEntity(this);
  }

  @Override
  public boolean isDead() {
    return dead;
  }

  @Override
  public String getCustomName() {
    return customName;
  }

  @Override
  public void setCustomName(String name) {
    this.customName = name;
  }

  @Override
  public void setCustomNameVisible(boolean visible) {
    this.customNameVisible = visible;
  }

  /** The live set of tags. */
  @Override
  public Set<String> getScoreboardTags() {
    return scoreboardTags;
  }

  @Override
  public void setGravity(boolean gravity) {
    this.gravity = gravity;
  }

  @Override
  public boolean isInvulnerable() {
    return invulnerable;
  }

  @Override
  public void setInvulnerable(boolean invulnerable) {
    this.invulnerable = invulnerable;
  }

  @Override
  public PersistentDataContainer getPersistentDataContainer() {
    return container;
  }

  /** Entities other than players ignore messages. */
  @Override
  public void sendMessage(String message) {
  }

  /** The custom name, else the type's name ("Armor Stand"). */
  @Override
  public String getName() {
    if (customName != null) {
      return customName;
    }
    StringBuilder name = new StringBuilder();
    for (String word : type.name().toLowerCase(Locale.ROOT).split("_")) {
      if (name.length() > 0) {
        name.append(' ');
      }
      name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }
    return name.toString();
  }

  @Override
  public boolean hasPermission(String name) {
    // Gives false for every permission, unlike the server, where a non-op entity still has
    // permissions whose default is true.
    return isOp();
  }

  @Override
  public boolean isOp() {
    return false;
  }

  @Override
  public void setOp(boolean value) {
  }

  public double getWidth() {
    switch (type) {
      case DROPPED_ITEM:
        return 0.25;
      case ARROW:
      case ARMOR_STAND:
        return 0.5;
      case LIGHTNING:
        return 0;
      case PRIMED_TNT:
        return 0.98;
      case COW:
      case MUSHROOM_COW:
      case PIG:
      case SHEEP:
        return 0.9;
      case CHICKEN:
        return 0.4;
      // Types not listed are 0.6 wide and 1.95 tall, whereas in the game a spider, for example, is
      // 1.4 wide and 0.9 tall.
      default:
        return 0.6;
    }
  }

  public double getHeight() {
    switch (type) {
      case DROPPED_ITEM:
        return 0.25;
      case ARROW:
        return 0.5;
      case ARMOR_STAND:
        return 1.975;
      case LIGHTNING:
        return 0;
      case PRIMED_TNT:
        return 0.98;
      case COW:
      case MUSHROOM_COW:
        return 1.4;
      case PIG:
        return 0.9;
      case SHEEP:
        return 1.3;
      case CHICKEN:
        return 0.7;
      case PLAYER:
        return 1.8;
      default:
        return 1.95;
    }
  }

  /** The entity's box: width wide around its position, height tall from its feet. */
  public BoundingBox getBoundingBox() {
    double half = getWidth() / 2;
    return new BoundingBox(location.getX() - half, location.getY(), location.getZ() - half,
        location.getX() + half, location.getY() + getHeight(), location.getZ() + half);
  }
}
