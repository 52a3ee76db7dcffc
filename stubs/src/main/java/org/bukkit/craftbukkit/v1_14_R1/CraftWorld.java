// Stand-in for CraftBukkit (org.bukkit.craftbukkit.v1_14_R1.CraftWorld): the one world of the stand-in server: blocks, chunks, entities, hoppers.
package org.bukkit.craftbukkit.v1_14_R1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.server.v1_14_R1.WorldServer;
import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftTileData;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftAgeable;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftAnimals;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftLightningStrike;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftTNTPrimed;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Blocks are kept as sparse entries per chunk, and the world is saved with Java serialization to
 * world.dat rather than to region files. The chunk key holds x in its high 32 bits and z in its
 * low 32 bits. Chunks count as loaded only when marked so at creation, by load or by loadChunk;
 * nothing loads by player distance. Redstone is reduced to a placed redstone torch firing
 * neighbouring droppers and dispensers. Hoppers and entities advance only when tick is called.
 */
public class CraftWorld implements World {
  private static final CraftBlockData AIR = CraftBlockData.newData(Material.AIR);
  private static final String SAVE_FILE = "world.dat";

  private final CraftServer server;
  private final String name;
  private final File folder;
  private final UUID uid;
  private final WorldServer handle = new WorldServer(this);
  private final Map<Long, CraftChunk> chunks = new HashMap<>();
  private final Set<Long> loadedChunks = new LinkedHashSet<>();
  private final Set<CraftEntity> entities = new LinkedHashSet<>();

  /** An empty world whose chunks -2..2 x -2..2 are loaded; load() reads its saved blocks. */
  public CraftWorld(CraftServer server, String name, File folder) {
    this.server = server;
    this.name = name;
    this.folder = folder;
    // A name-based UUID, so the same name always gives the same id; CraftBukkit reads a random one
    // kept in the world's uid.dat.
    this.uid = UUID.nameUUIDFromBytes(("world:" + name).getBytes(StandardCharsets.UTF_8));
    for (int cx = -2; cx <= 2; cx++) {
      for (int cz = -2; cz <= 2; cz++) {
        loadedChunks.add(key(cx, cz));
      }
    }
  }

  public WorldServer getHandle() {
    return handle;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public UUID getUID() {
    return uid;
  }

  // ---------------------------------------------------------------- blocks

  private static long key(int cx, int cz) {
    return ((long) cx << 32) | (cz & 0xffffffffL);
  }

  private CraftChunk.Entry entry(int x, int y, int z) {
    CraftChunk chunk = chunks.get(key(x >> 4, z >> 4));
    return chunk == null ? null : chunk.data.blocks.get(CraftChunk.index(x, y, z));
  }

  /** The block's live data (AIR until set); callers must not change it. */
  public CraftBlockData getBlockData(int x, int y, int z) {
    CraftChunk.Entry entry = entry(x, y, z);
    return entry == null ? AIR : entry.blockData;
  }

  /** The block's live tile data, or null when it has no block entity. */
  public CraftTileData getTileData(int x, int y, int z) {
    CraftChunk.Entry entry = entry(x, y, z);
    return entry == null ? null : entry.tile;
  }

  /**
   * Sets a block's data (taken as is). The same material keeps its tile data; another material gets a
   * new tile (or none); AIR removes the block.
   */
  public void setBlockData(int x, int y, int z, CraftBlockData data) {
    CraftChunk chunk = getChunkAt(x >> 4, z >> 4);
    int index = CraftChunk.index(x, y, z);
    CraftChunk.Entry old = chunk.data.blocks.get(index);
    Material material = data.getMaterial();
    if (material == Material.AIR) {
      chunk.data.blocks.remove(index);
      return;
    }
    if (old != null && old.blockData.getMaterial() == material) {
      old.blockData = data;
      return;
    }
    CraftTileData tile = CraftTileData.create(material);
    if (tile != null) {
      tile.attach(new CraftBlock(this, x, y, z));
    }
    chunk.data.blocks.put(index, new CraftChunk.Entry(data, tile));
    if (material == Material.REDSTONE_TORCH) {
      powerAround(x, y, z);
    }
  }

  /** A redstone torch just lit: each dropper or dispenser beside or above it (not the block it stands on) dispenses. */
  private void powerAround(int x, int y, int z) {
    for (BlockFace face : new BlockFace[] {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST, BlockFace.UP}) {
      int bx = x + face.getModX();
      int by = y + face.getModY();
      int bz = z + face.getModZ();
      CraftTileData tile = getTileData(bx, by, bz);
      if (tile != null && (tile.getMaterial() == Material.DROPPER || tile.getMaterial() == Material.DISPENSER)) {
        dispense(getBlockAt(bx, by, bz), tile.getInventory());
      }
    }
  }

  /** BlockDispenseEvent for the first item it holds; unless cancelled one of it drops out of the front (nothing when empty). */
  private void dispense(CraftBlock block, Inventory inventory) {
    // Takes the first non-empty slot and always drops the item the way a dropper does; vanilla
    // picks a random non-empty slot, and a dispenser acts by item, for example shooting arrows or
    // placing water.
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      ItemStack stack = inventory.getItem(slot);
      if (stack != null && !stack.getType().isAir()) {
        BlockFace facing = ((Directional) block.getBlockData()).getFacing();
        ItemStack one = stack.clone();
        one.setAmount(1);
        Vector velocity = new Vector(facing.getModX(), facing.getModY(), facing.getModZ());
        BlockDispenseEvent event = new BlockDispenseEvent(block, one, velocity);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
          takeOne(inventory, slot);
          dropItem(block.getLocation().add(0.5, 0.5, 0.5).add(event.getVelocity().multiply(0.7)), event.getItem());
        }
        return;
      }
    }
  }

  @Override
  public CraftBlock getBlockAt(int x, int y, int z) {
    return new CraftBlock(this, x, y, z);
  }

  @Override
  public CraftBlock getBlockAt(Location location) {
    return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
  }

  /** 15 when no full solid block is above the position (it is always day), else 0. */
  public int getSkyLight(int x, int y, int z) {
    CraftChunk chunk = chunks.get(key(x >> 4, z >> 4));
    if (chunk == null) {
      return 15;
    }
    // No light spreads here: one occluding block anywhere above darkens the whole column to 0,
    // where vanilla lets sky light leak in sideways under overhangs.
    for (Map.Entry<Integer, CraftChunk.Entry> e : chunk.data.blocks.entrySet()) {
      int i = e.getKey();
      if ((i & 15) == (x & 15) && ((i >> 4) & 15) == (z & 15) && (i >> 8) > y
          && e.getValue().blockData.getMaterial().isOccluding()) {
        return 0;
      }
    }
    return 15;
  }

  /** The first block (not air, not fluid) along the ray within the distance, with the face it was entered by. */
  @Override
  public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
    if (direction.lengthSquared() == 0 || maxDistance < 0) {
      return null;
    }
    Vector dir = direction.clone().normalize();
    double[] pos = {start.getX(), start.getY(), start.getZ()};
    double[] d = {dir.getX(), dir.getY(), dir.getZ()};
    int[] block = {floor(pos[0]), floor(pos[1]), floor(pos[2])};
    int[] step = new int[3];
    double[] tMax = new double[3];
    double[] tDelta = new double[3];
    for (int axis = 0; axis < 3; axis++) {
      step[axis] = d[axis] > 0 ? 1 : d[axis] < 0 ? -1 : 0;
      tDelta[axis] = d[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[axis]);
      tMax[axis] = d[axis] > 0 ? (block[axis] + 1 - pos[axis]) / d[axis]
          : d[axis] < 0 ? (pos[axis] - block[axis]) / -d[axis] : Double.POSITIVE_INFINITY;
    }
    BlockFace[][] faces = {{BlockFace.WEST, BlockFace.EAST}, {BlockFace.DOWN, BlockFace.UP},
        {BlockFace.NORTH, BlockFace.SOUTH}};
    BlockFace face = null;
    double t = 0;
    while (t <= maxDistance) {
      Material material = getBlockData(block[0], block[1], block[2]).getMaterial();
      // Every block that is not air or fluid counts as a full cube, and the hit point is where the
      // ray enters it; CraftBukkit tests each block's own shape, so slabs and other partial blocks
      // differ.
      if (!material.isAir() && material != Material.WATER && material != Material.LAVA) {
        Vector hit = new Vector(pos[0] + d[0] * t, pos[1] + d[1] * t, pos[2] + d[2] * t);
        return new RayTraceResult(hit, getBlockAt(block[0], block[1], block[2]), face);
      }
      int axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
      t = tMax[axis];
      tMax[axis] += tDelta[axis];
      block[axis] += step[axis];
      face = faces[axis][step[axis] > 0 ? 0 : 1];
    }
    return null;
  }

  private static int floor(double value) {
    return (int) Math.floor(value);
  }

  /**
   * The console's explosion: the non-air blocks within the radius (not bedrock, barriers or fluids) go
   * into an EntityExplodeEvent caused by a lit TNT; unless cancelled, the blocks still listed become
   * air. Returns the blocks removed.
   */
  public List<Block> explode(Location location, float radius) {
    List<Block> blocks = new ArrayList<>();
    int r = (int) Math.ceil(radius);
    int cx = location.getBlockX();
    int cy = location.getBlockY();
    int cz = location.getBlockZ();
    for (int x = cx - r; x <= cx + r; x++) {
      for (int y = cy - r; y <= cy + r; y++) {
        for (int z = cz - r; z <= cz + r; z++) {
          double dx = x + 0.5 - location.getX();
          double dy = y + 0.5 - location.getY();
          double dz = z + 0.5 - location.getZ();
          Material material = getBlockData(x, y, z).getMaterial();
          if (dx * dx + dy * dy + dz * dz <= radius * radius && !material.isAir() && material != Material.BEDROCK
              && material != Material.BARRIER && material != Material.WATER && material != Material.LAVA) {
            blocks.add(getBlockAt(x, y, z));
          }
        }
      }
    }
    CraftTNTPrimed tnt = new CraftTNTPrimed(this, location);
    EntityExplodeEvent event = new EntityExplodeEvent(tnt, location.clone(), blocks, radius > 0 ? 1 / radius : 1);
    Bukkit.getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      return new ArrayList<>();
    }
    List<Block> removed = new ArrayList<>(event.blockList());
    for (Block block : removed) {
      block.setType(Material.AIR);
    }
    return removed;
  }

  // ---------------------------------------------------------------- chunks

  @Override
  public CraftChunk getChunkAt(int x, int z) {
    // Creates an empty chunk object without marking it loaded or firing ChunkLoadEvent;
    // CraftBukkit's getChunkAt loads or generates the chunk.
    return chunks.computeIfAbsent(key(x, z), k -> new CraftChunk(this, x, z, new CraftChunk.Data()));
  }

  @Override
  public CraftChunk getChunkAt(Location location) {
    return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
  }

  @Override
  public Chunk[] getLoadedChunks() {
    List<Chunk> loaded = new ArrayList<>();
    for (long k : loadedChunks) {
      loaded.add(getChunkAt((int) (k >> 32), (int) k));
    }
    return loaded.toArray(new Chunk[0]);
  }

  @Override
  public boolean isChunkLoaded(int x, int z) {
    return loadedChunks.contains(key(x, z));
  }

  /** Marks the chunk loaded and fires ChunkLoadEvent (not a new chunk); nothing when it is loaded already. */
  @Override
  public void loadChunk(int x, int z) {
    if (loadedChunks.add(key(x, z))) {
      Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(getChunkAt(x, z), false));
    }
  }

  /**
   * Fires ChunkUnloadEvent and marks the chunk unloaded; its blocks, tile data and entities stay.
   * False for a force-loaded chunk (it stays loaded); true when it is (now) unloaded.
   */
  @Override
  public boolean unloadChunk(int x, int z) {
    if (!isChunkLoaded(x, z)) {
      return true;
    }
    if (isChunkForceLoaded(x, z)) {
      return false;
    }
    Bukkit.getPluginManager().callEvent(new ChunkUnloadEvent(getChunkAt(x, z)));
    loadedChunks.remove(key(x, z));
    return true;
  }

  @Override
  public boolean isChunkForceLoaded(int x, int z) {
    CraftChunk chunk = chunks.get(key(x, z));
    return chunk != null && chunk.data.forceLoaded;
  }

  /** Forcing loads the chunk; releasing leaves it loaded. */
  @Override
  public void setChunkForceLoaded(int x, int z, boolean forced) {
    getChunkAt(x, z).data.forceLoaded = forced;
    if (forced) {
      loadChunk(x, z);
    }
  }

  /** The start of the world: a ChunkLoadEvent for each loaded chunk, then the WorldLoadEvent. */
  public void fireLoadEvents() {
    for (Chunk chunk : getLoadedChunks()) {
      Bukkit.getPluginManager().callEvent(new ChunkLoadEvent(chunk, false));
    }
    Bukkit.getPluginManager().callEvent(new WorldLoadEvent(this));
  }

  // ---------------------------------------------------------------- saving

  /** Reads folder/world.dat when present (blocks, tile data, chunk data); chunks holding saved blocks or forced are loaded. */
  @SuppressWarnings("unchecked")
  public void load() {
    File file = new File(folder, SAVE_FILE);
    if (!file.isFile()) {
      return;
    }
    Map<Long, CraftChunk.Data> saved;
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
      saved = (Map<Long, CraftChunk.Data>) in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new UncheckedIOException(new IOException("Could not read " + file, e));
    }
    for (Map.Entry<Long, CraftChunk.Data> e : saved.entrySet()) {
      long k = e.getKey();
      int cx = (int) (k >> 32);
      int cz = (int) k;
      CraftChunk.Data data = e.getValue();
      chunks.put(k, new CraftChunk(this, cx, cz, data));
      for (Map.Entry<Integer, CraftChunk.Entry> b : data.blocks.entrySet()) {
        int i = b.getKey();
        if (b.getValue().tile != null) {
          b.getValue().tile.attach(new CraftBlock(this, (cx << 4) + (i & 15), i >> 8, (cz << 4) + ((i >> 4) & 15)));
        }
      }
      if (!data.blocks.isEmpty() || data.forceLoaded) {
        loadedChunks.add(k);
      }
    }
  }

  /** Writes every chunk that holds something to folder/world.dat. */
  public void save() {
    Map<Long, CraftChunk.Data> saved = new HashMap<>();
    for (Map.Entry<Long, CraftChunk> e : chunks.entrySet()) {
      CraftChunk.Data data = e.getValue().data;
      // Only chunk data is written; entities are not, so everything spawned is gone after a
      // restart, unlike vanilla, which stores entities with their chunk.
      if (!data.blocks.isEmpty() || !data.container.isEmpty() || data.forceLoaded) {
        saved.put(e.getKey(), data);
      }
    }
    folder.mkdirs();
    File file = new File(folder, SAVE_FILE);
    File temp = new File(folder, SAVE_FILE + ".tmp");
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
      out.writeObject(saved);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    try {
      Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  // ---------------------------------------------------------------- entities

  /** Puts an entity into the world (spawn does this; the server does it for its player). */
  public void addEntity(CraftEntity entity) {
    entities.add(entity);
  }

  public void removeEntity(CraftEntity entity) {
    entities.remove(entity);
  }

  @Override
  public List<Entity> getEntities() {
    return new ArrayList<>(entities);
  }

  @Override
  public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
    return getNearbyEntities(location, x, y, z, null);
  }

  @Override
  public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z,
      Predicate<Entity> filter) {
    BoundingBox box = new BoundingBox(location.getX() - x, location.getY() - y, location.getZ() - z,
        location.getX() + x, location.getY() + y, location.getZ() + z);
    return getNearbyEntities(box, filter);
  }

  /** The living entities whose boxes touch the box and pass the filter. */
  @Override
  public Collection<Entity> getNearbyEntities(BoundingBox box, Predicate<Entity> filter) {
    List<Entity> found = new ArrayList<>();
    for (CraftEntity entity : new ArrayList<>(entities)) {
      BoundingBox own = entity.getBoundingBox();
      if (!entity.isDead() && own.getMinX() <= box.getMaxX() && own.getMaxX() >= box.getMinX()
          && own.getMinY() <= box.getMaxY() && own.getMaxY() >= box.getMinY()
          && own.getMinZ() <= box.getMaxZ() && own.getMaxZ() >= box.getMinZ()
          && (filter == null || filter.test(entity))) {
        found.add(entity);
      }
    }
    return found;
  }

  @Override
  public <T extends Entity> T spawn(Location location, Class<T> clazz) {
    return spawn(location, clazz, null);
  }

  /** Makes the entity, runs the function on it, then adds it to the world. */
  @Override
  public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function) {
    List<EntityType> types = new ArrayList<>();
    for (EntityType candidate : EntityType.values()) {
      if (candidate.getEntityClass() == clazz && candidate.isSpawnable()) {
        types.add(candidate);
      }
    }
    // Uses the first spawnable EntityType whose entity class is exactly this class; with none,
    // get(0) throws IndexOutOfBoundsException where CraftBukkit throws IllegalArgumentException.
    EntityType type = types.get(0);
    T entity = clazz.cast(createEntity(type, location));
    if (function != null) {
      function.accept(entity);
    }
    addEntity((CraftEntity) entity);
    return entity;
  }

  @Override
  public Entity spawnEntity(Location location, EntityType type) {
    CraftEntity entity = createEntity(type, location);
    addEntity(entity);
    return entity;
  }

  private CraftEntity createEntity(EntityType type, Location location) {
    Class<? extends Entity> clazz = type.getEntityClass();
    if (clazz == ArmorStand.class) {
      return new CraftArmorStand(this, location);
    } else if (clazz == Arrow.class) {
      return new CraftArrow(this, location);
    } else if (clazz == TNTPrimed.class) {
      return new CraftTNTPrimed(this, location);
    } else if (clazz == LightningStrike.class) {
      return new CraftLightningStrike(this, location);
    } else if (clazz == Animals.class) {
      return new CraftAnimals(this, type, location);
    } else if (clazz == Ageable.class) {
      return new CraftAgeable(this, type, location);
    } else if (clazz == LivingEntity.class) {
      return new CraftLivingEntity(this, type, location);
    }
    // Only these seven entity classes can be made here; CraftBukkit builds nearly every spawnable
    // type.
    throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
  }

  /** An item entity with a copy of the stack, exactly at the location. */
  @Override
  public Item dropItem(Location location, ItemStack item) {
    CraftItem entity = new CraftItem(this, location, item);
    addEntity(entity);
    return entity;
  }

  /** An item entity half a block off the location in each axis (the middle of Bukkit's random offset). */
  @Override
  public Item dropItemNaturally(Location location, ItemStack item) {
    return dropItem(location.clone().add(0.5, 0.5, 0.5), item);
  }

  @Override
  public LightningStrike strikeLightning(Location location) {
    CraftLightningStrike lightning = new CraftLightningStrike(this, location);
    addEntity(lightning);
    return lightning;
  }

  /**
   * Every spawnParticle overload and playSound have empty bodies here; CraftBukkit sends them to
   * the players in range.
   */
  @Override
  public void spawnParticle(Particle particle, Location location, int count) {
  }

  @Override
  public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ) {
  }

  @Override
  public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ, T data) {
  }

  @Override
  public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ, double extra) {
  }

  @Override
  public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
      double offsetZ, double extra, T data) {
  }

  @Override
  public void playSound(Location location, Sound sound, float volume, float pitch) {
  }

  // ---------------------------------------------------------------- ticking

  /** One server tick: entities age (love mode, pickup delay) and the hoppers in loaded chunks move items. */
  public void tick() {
    for (CraftEntity entity : new ArrayList<>(entities)) {
      if (!entity.isDead()) {
        entity.tick();
      }
    }
    for (long k : new ArrayList<>(loadedChunks)) {
      CraftChunk chunk = chunks.get(k);
      if (chunk == null) {
        continue;
      }
      for (Map.Entry<Integer, CraftChunk.Entry> e : new ArrayList<>(chunk.data.blocks.entrySet())) {
        CraftChunk.Entry entry = e.getValue();
        int i = e.getKey();
        if (entry.tile != null && entry.blockData.getMaterial() == Material.HOPPER
            && chunk.data.blocks.get(i) == entry) {
          tickHopper((chunk.getX() << 4) + (i & 15), i >> 8, (chunk.getZ() << 4) + ((i >> 4) & 15), entry);
        }
      }
    }
  }

  /**
   * A hopper, every 8 ticks after it moved something: pushes one item to the container it faces, pulls one from above.
   * The item leaves its slot before InventoryMoveItemEvent and goes back if the event is cancelled or it does not fit;
   * a cancelled pull goes on to the next slot above.
   */
  private void tickHopper(int x, int y, int z, CraftChunk.Entry entry) {
    // cooldown is transient in CraftChunk.Entry, so a hopper read back by load starts at 0 and may
    // move at once; vanilla saves a hopper's transfer cooldown with the block.
    if (--entry.cooldown > 0) {
      return;
    }
    entry.cooldown = 0;
    Inventory hopper = entry.tile.getInventory();
    BlockFace facing = ((Directional) entry.blockData).getFacing();
    boolean moved = push(entry, hopper, x + facing.getModX(), y + facing.getModY(), z + facing.getModZ(), facing);
    if (entry.cooldown <= 0) {
      moved |= pull(entry, hopper, x, y, z);
    }
    if (moved) {
      entry.cooldown = 8;
    }
  }

  private boolean push(CraftChunk.Entry entry, Inventory hopper, int tx, int ty, int tz, BlockFace facing) {
    CraftTileData target = getTileData(tx, ty, tz);
    Inventory destination = target == null ? null : target.getInventory();
    if (destination == null) {
      return false;
    }
    List<Integer> slots = insertSlots(target.getMaterial(), destination, facing);
    for (int slot = 0; slot < hopper.getSize(); slot++) {
      ItemStack stack = hopper.getItem(slot);
      if (stack == null || stack.getType().isAir()) {
        continue;
      }
      ItemStack one = stack.clone();
      one.setAmount(1);
      takeOne(hopper, slot);
      InventoryMoveItemEvent event = new InventoryMoveItemEvent(hopper, one, destination, true);
      Bukkit.getPluginManager().callEvent(event);
      if (event.isCancelled()) {
        hopper.setItem(slot, stack);
        entry.cooldown = 8;
        return false;
      }
      if (addTo(destination, slots, event.getItem()) == null) {
        return true;
      }
      hopper.setItem(slot, stack);
    }
    return false;
  }

  private boolean pull(CraftChunk.Entry entry, Inventory hopper, int x, int y, int z) {
    List<Integer> hopperSlots = allSlots(hopper);
    CraftTileData above = getTileData(x, y + 1, z);
    Inventory source = above == null ? null : above.getInventory();
    if (source != null) {
      Material kind = above.getMaterial();
      List<Integer> slots = kind == Material.FURNACE || kind == Material.BLAST_FURNACE || kind == Material.SMOKER
          ? List.of(2) : allSlots(source);
      for (int slot : slots) {
        ItemStack stack = source.getItem(slot);
        if (stack == null || stack.getType().isAir()) {
          continue;
        }
        ItemStack one = stack.clone();
        one.setAmount(1);
        takeOne(source, slot);
        InventoryMoveItemEvent event = new InventoryMoveItemEvent(source, one, hopper, false);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
          source.setItem(slot, stack);
          entry.cooldown = 8;
          continue;
        }
        if (addTo(hopper, hopperSlots, event.getItem()) == null) {
          return true;
        }
        source.setItem(slot, stack);
      }
      return false;
    }
    BoundingBox suction = new BoundingBox(x, y + 0.5, z, x + 1, y + 2, z + 1);
    // Picking up item entities fires no InventoryPickupItemEvent here, unlike CraftBukkit, so
    // plug-ins cannot cancel it.
    for (Entity found : getNearbyEntities(suction, e -> e instanceof Item)) {
      CraftItem item = (CraftItem) found;
      ItemStack stack = item.getItemStack();
      ItemStack left = addTo(hopper, hopperSlots, stack);
      if (left == null) {
        item.remove();
        return true;
      }
      if (left.getAmount() != stack.getAmount()) {
        item.setItemStack(left);
        return true;
      }
    }
    return false;
  }

  /** Where a hopper may put items: a furnace takes smeltables from above, fuel from the side. */
  private static List<Integer> insertSlots(Material target, Inventory inventory, BlockFace facing) {
    if (target == Material.FURNACE || target == Material.BLAST_FURNACE || target == Material.SMOKER) {
      return facing == BlockFace.DOWN ? List.of(0) : List.of(1);
    }
    return allSlots(inventory);
  }

  private static List<Integer> allSlots(Inventory inventory) {
    List<Integer> slots = new ArrayList<>();
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      slots.add(slot);
    }
    return slots;
  }

  /** Adds the stack to the slots (merging first); returns what did not fit, or null when all of it (or nothing) fit. */
  private static ItemStack addTo(Inventory inventory, List<Integer> slots, ItemStack stack) {
    if (stack == null || stack.getType().isAir() || stack.getAmount() <= 0) {
      return null;
    }
    int left = stack.getAmount();
    int max = stack.getMaxStackSize();
    for (int slot : slots) {
      ItemStack present = inventory.getItem(slot);
      if (left > 0 && present != null && present.isSimilar(stack) && present.getAmount() < max) {
        int moved = Math.min(left, max - present.getAmount());
        ItemStack grown = present.clone();
        grown.setAmount(present.getAmount() + moved);
        inventory.setItem(slot, grown);
        left -= moved;
      }
    }
    for (int slot : slots) {
      ItemStack present = inventory.getItem(slot);
      if (left > 0 && (present == null || present.getType().isAir())) {
        int moved = Math.min(left, max);
        ItemStack placed = stack.clone();
        placed.setAmount(moved);
        inventory.setItem(slot, placed);
        left -= moved;
      }
    }
    if (left == 0) {
      return null;
    }
    ItemStack rest = stack.clone();
    rest.setAmount(left);
    return rest;
  }

  private static void takeOne(Inventory inventory, int slot) {
    ItemStack stack = inventory.getItem(slot);
    if (stack.getAmount() <= 1) {
      inventory.setItem(slot, null);
    } else {
      ItemStack less = stack.clone();
      less.setAmount(stack.getAmount() - 1);
      inventory.setItem(slot, less);
    }
  }
}
