// Stand-in for the Bukkit API (org.bukkit.World): the world members the plug-ins and the stand-in server use.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public interface World {
  String getName();

  UUID getUID();

  Block getBlockAt(int x, int y, int z);

  Block getBlockAt(Location location);

  Chunk getChunkAt(int x, int z);

  Chunk getChunkAt(Location location);

  Chunk[] getLoadedChunks();

  boolean isChunkLoaded(int x, int z);

  void loadChunk(int x, int z);

  boolean unloadChunk(int x, int z);

  boolean isChunkForceLoaded(int x, int z);

  void setChunkForceLoaded(int x, int z, boolean forced);

  List<Entity> getEntities();

  Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

  Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter);

  Collection<Entity> getNearbyEntities(BoundingBox boundingBox, Predicate<Entity> filter);

  <T extends Entity> T spawn(Location location, Class<T> clazz);

  <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function);

  Entity spawnEntity(Location loc, EntityType type);

  Item dropItem(Location location, ItemStack item);

  Item dropItemNaturally(Location location, ItemStack item);

  LightningStrike strikeLightning(Location loc);

  /**
   * Bukkit also declares spawnParticle overloads that take x, y and z doubles instead of a
   * Location; this stub declares only the Location forms.
   */
  void spawnParticle(Particle particle, Location location, int count);

  void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ);

  <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ, T data);

  void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ, double extra);

  <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ, double extra, T data);

  void playSound(Location location, Sound sound, float volume, float pitch);

  /**
   * Bukkit's other rayTraceBlocks overloads, with fluid and passable-block options, are not
   * declared in this stub.
   */
  RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance);
}
