/*
 * Models an axis-aligned box of the world, held as one BoundingBox, and answers spatial queries
 * over it. Every constructor ends up storing a single box, either built from two corner blocks or
 * taken as given, and every query reads only that box plus the World passed in. The queries list
 * the chunks, entities and blocks inside the box, draw random blocks or points that pass a filter,
 * and trace its twelve edges. The edge points from getCage feed createCornerParticles, which
 * schedules particle bursts along them.
 */
package com.mibeto.advancedmachines.rangeSystem;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.crytec.phoenix.api.utils.UtilChunk;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class BoxedRegion {

  /**
   * Never reassigned after construction. When built from blocks, each max coordinate is one past
   * the highest block, so max minus min equals the block count on that axis.
   */
  private final BoundingBox boundingBox;

  // For the six main faces the box is moved off the center block onto that side; other faces keep it centered.
  public BoxedRegion(final Block centerBlock, final int range, final BlockFace shift) {
    Block lowCorner = centerBlock.getRelative(-range, -range, -range);
    Block highCorner = centerBlock.getRelative(range, range, range);
    // In each shifted case the box keeps the 2 * range + 1 width on the shifted axis but starts
    // one block past the center, so the center block is left out. For example, NORTH with range 2
    // and center z = 0 covers blocks z = -5 to -1.
    switch (shift) {
      case NORTH: {
        lowCorner = centerBlock.getRelative(-range, -range, -1);
        highCorner = centerBlock.getRelative(range, range, -range -range -1);
        break;
      }
      case EAST: {
        lowCorner = centerBlock.getRelative(1, -range, -range);
        highCorner = centerBlock.getRelative(range + range + 1, range, range);
        break;
      }
      case SOUTH: {
        lowCorner = centerBlock.getRelative(-range, -range, 1);
        highCorner = centerBlock.getRelative(range, range, range + range + 1);
        break;
      }
      case WEST: {
        lowCorner = centerBlock.getRelative(-1, -range, -range);
        highCorner = centerBlock.getRelative(-1 -range -range, range, range);
        break;
      }
      case UP: {
        lowCorner = centerBlock.getRelative(-range, 1, -range);
        highCorner = centerBlock.getRelative(range, range + range + 1, range);
        break;
      }
      case DOWN: {
        lowCorner = centerBlock.getRelative(-range, -range -range -1, -range);
        highCorner = centerBlock.getRelative(range, -1, range);
        break;
      }
      default: {
        break;
      }
    }
    this.boundingBox = BoundingBox.of(lowCorner, highCorner);
  }

  /**
   * Spans the center level up to height blocks above it, with no blocks below. For example, radius
   * 2 and height 3 give a box 5 blocks wide, 4 tall and 5 deep.
   */
  public BoxedRegion(final Block centerBlock, final int radius, final int height) {
    this.boundingBox = BoundingBox.of(
        centerBlock.getRelative(-radius, 0, -radius),
        centerBlock.getRelative(radius, height, radius));
  }

  /**
   * The same cube that the shifting constructor builds when given a face other than the six it
   * handles.
   */
  public BoxedRegion(final Block centerBlock, final int range) {
    this(centerBlock.getRelative(-range, -range, -range), centerBlock.getRelative(range, range, range));
  }

  public BoxedRegion(final Block corner1, final Block corner2) {
    this(BoundingBox.of(corner1, corner2));
  }

  /**
   * The box is stored as passed in, so later changes to that object also change this region.
   */
  public BoxedRegion(final BoundingBox box) {
    this.boundingBox = box;
  }

  /**
   * Only X and Z are read, since a chunk column covers the box's whole height.
   */
  public Set<Chunk> getIntersectingChunks(final World world) {
    final Set<Chunk> chunks = Sets.newHashSet();
    // floor rather than a cast keeps negative coordinates in the right chunk. For example, x = -1
    // gives chunk -1, not 0. The max is exclusive, so a box ending at x = 16 ends in chunk 0.
    final int maxX = (int) Math.ceil(this.boundingBox.getMaxX() / 16D) - 1;
    final int minX = (int) Math.floor(this.boundingBox.getMinX() / 16D);
    final int maxZ = (int) Math.ceil(this.boundingBox.getMaxZ() / 16D) - 1;
    final int minZ = (int) Math.floor(this.boundingBox.getMinZ() / 16D);

    for (int x = minX; x <= maxX; x++) {
      for (int z = minZ; z <= maxZ; z++) {
        chunks.add(world.getChunkAt(x, z));
      }
    }

    return chunks;
  }

  public Collection<Entity> getEntities(final World world, final Predicate<Entity> filter) {
    return world.getNearbyEntities(this.boundingBox, filter);
  }

  public Block[][][] getBlockMatrix(final World world) {
    // The upper corner block lies just outside the box, one past the highest block on each axis.
    // It is read only so that the subtraction below gives the block counts.
    final Block lowerCorner = world.getBlockAt((int) this.boundingBox.getMinX(), (int) this.boundingBox.getMinY(), (int) this.boundingBox.getMinZ());
    final Block upperCorner = world.getBlockAt((int) this.boundingBox.getMaxX(), (int) this.boundingBox.getMaxY(), (int) this.boundingBox.getMaxZ());

    final int xSize = upperCorner.getX() - lowerCorner.getX();
    final int ySize = upperCorner.getY() - lowerCorner.getY();
    final int zSize = upperCorner.getZ() - lowerCorner.getZ();

    final int xOffset = lowerCorner.getX();
    final int yOffset = lowerCorner.getY();
    final int zOffset = lowerCorner.getZ();

    // Indexed from the low corner, so blockMatrix[0][0][0] is the lowest block on every axis. For
    // blocks 0 to 4 on an axis, min 0 and max 5 give a size of 5.
    final Block[][][] blockMatrix = new Block[xSize][ySize][zSize];

    for (int x = 0; x < xSize; x++) {
      for (int y = 0; y < ySize; y++) {
        for (int z = 0; z < zSize; z++) {
          blockMatrix[x][y][z] = world.getBlockAt(x + xOffset, y + yOffset, z + zOffset);
        }
      }
    }
    return blockMatrix;
  }

  // One row per box edge: start corner, end corner and the step vector along that edge.
  private Vector[][] getCornerDirections(final double stepSize) {
    final Vector[][] vectors = new Vector[12][3];
    final Vector corner_LDF = new Vector(this.boundingBox.getMinX(), this.boundingBox.getMinY(), this.boundingBox.getMinZ());
    final Vector corner_RDF = new Vector(this.boundingBox.getMaxX(), this.boundingBox.getMinY(), this.boundingBox.getMinZ());
    final Vector corner_LUF = new Vector(this.boundingBox.getMinX(), this.boundingBox.getMaxY(), this.boundingBox.getMinZ());
    final Vector corner_RUF = new Vector(this.boundingBox.getMaxX(), this.boundingBox.getMaxY(), this.boundingBox.getMinZ());
    final Vector corner_LDB = new Vector(this.boundingBox.getMinX(), this.boundingBox.getMinY(), this.boundingBox.getMaxZ());
    final Vector corner_RDB = new Vector(this.boundingBox.getMaxX(), this.boundingBox.getMinY(), this.boundingBox.getMaxZ());
    final Vector corner_LUB = new Vector(this.boundingBox.getMinX(), this.boundingBox.getMaxY(), this.boundingBox.getMaxZ());
    final Vector corner_RUB = new Vector(this.boundingBox.getMaxX(), this.boundingBox.getMaxY(), this.boundingBox.getMaxZ());

    final Vector dir_X = new Vector(1, 0, 0).multiply(stepSize);
    final Vector dir_Y = new Vector(0, 1, 0).multiply(stepSize);
    final Vector dir_Z = new Vector(0, 0, 1).multiply(stepSize);

    vectors[0][0] = corner_LDF.clone();
    vectors[0][1] = corner_RDF.clone();
    vectors[0][2] = dir_X.clone();

    vectors[1][0] = corner_LDF.clone();
    vectors[1][1] = corner_LUF.clone();
    vectors[1][2] = dir_Y.clone();

    vectors[2][0] = corner_LDF.clone();
    vectors[2][1] = corner_LDB.clone();
    vectors[2][2] = dir_Z.clone();

    vectors[3][0] = corner_LUB.clone();
    vectors[3][1] = corner_RUB.clone();
    vectors[3][2] = dir_X.clone();

    vectors[4][0] = corner_LUF.clone();
    vectors[4][1] = corner_RUF.clone();
    vectors[4][2] = dir_X.clone();

    vectors[5][0] = corner_RDF.clone();
    vectors[5][1] = corner_RDB.clone();
    vectors[5][2] = dir_Z.clone();

    vectors[6][0] = corner_LDB.clone();
    vectors[6][1] = corner_RDB.clone();
    vectors[6][2] = dir_X.clone();

    vectors[7][0] = corner_LUF.clone();
    vectors[7][1] = corner_LUB.clone();
    vectors[7][2] = dir_Z.clone();

    vectors[8][0] = corner_RUF.clone();
    vectors[8][1] = corner_RUB.clone();
    vectors[8][2] = dir_Z.clone();

    vectors[9][0] = corner_LDB.clone();
    vectors[9][1] = corner_LUB.clone();
    vectors[9][2] = dir_Y.clone();

    vectors[10][0] = corner_RDB.clone();
    vectors[10][1] = corner_RUB.clone();
    vectors[10][2] = dir_Y.clone();

    vectors[11][0] = corner_RDF.clone();
    vectors[11][1] = corner_RUF.clone();
    vectors[11][2] = dir_Y.clone();

    return vectors;
  }

  public List<Location> getCage(final World world) {
    final List<Location> locations = Lists.newArrayList();
    final Vector[][] corners = this.getCornerDirections(1.00D);

    for (int index = 0; index < 12; index++) {
      Location spawnLoc = new Location(world, corners[index][0].getX(), corners[index][0].getY(), corners[index][0].getZ());
      locations.add(spawnLoc);
      // Stops only when the moving point lands exactly on the end corner. With step 1 and
      // whole-number edges, an edge of length 5 yields 6 points: the start plus 5 steps.
      while (corners[index][0].distanceSquared(corners[index][1]) > 0) {
        corners[index][0].add(corners[index][2]);
        spawnLoc = new Location(world, corners[index][0].getX(), corners[index][0].getY(), corners[index][0].getZ());
        locations.add(spawnLoc);
      }
    }

    // The points lie on the box boundary rather than at block centers. Each corner ends three
    // edges, so each corner location appears three times in the list.
    return locations;
  }

  public Optional<Block> getRandomBlock(final World world, final Predicate<Block> filter, final int maxTries) {
    // Builds the full block list on every call, so its cost grows with the box volume. If the box
    // holds no blocks and maxTries is positive, nextInt(0) throws instead of returning empty.
    final List<Block> blocks = this.getBlocks(world);
    Block randomBlock = null;
    int tries = 0;
    // Draws with replacement, so the same block can be tested more than once. Returns empty after
    // maxTries misses, and at once when maxTries is 0 or less.
    while (tries < maxTries) {
      final Block next = blocks.get(ThreadLocalRandom.current().nextInt(blocks.size()));
      if (filter.test(next)) {
        randomBlock = next;
        break;
      }
      tries++;
    }
    return Optional.ofNullable(randomBlock);
  }

  public List<Block> getBlocks(final World world) {
    final List<Block> blocks = Lists.newArrayList();
    // Steps one unit from min while below the exclusive max, in the order x, then y, then z. A box
    // built from blocks therefore yields exactly its volume in blocks.
    for (double x = this.boundingBox.getMinX(); x < this.boundingBox.getMaxX(); x++) {
      for (double y = this.boundingBox.getMinY(); y < this.boundingBox.getMaxY(); y++) {
        for (double z = this.boundingBox.getMinZ(); z < this.boundingBox.getMaxZ(); z++) {
          blocks.add(world.getBlockAt((int) x, (int) y, (int) z));
        }
      }
    }
    return blocks;
  }

  public List<Block> getLoadedBlocks(final World world) {
    final List<Block> blocks = Lists.newArrayList();
    for (double x = this.boundingBox.getMinX(); x < this.boundingBox.getMaxX(); x++) {
      for (double y = this.boundingBox.getMinY(); y < this.boundingBox.getMaxY(); y++) {
        for (double z = this.boundingBox.getMinZ(); z < this.boundingBox.getMaxZ(); z++) {
          final Location location = new Location(world, x, y, z);
          // Locations that UtilChunk.isChunkLoaded rejects are skipped, so the list can be shorter
          // than getBlocks. Its order matches getBlocks with those gaps removed.
          if (UtilChunk.isChunkLoaded(location)) {
            blocks.add(location.getBlock());
          }
        }
      }
    }
    return blocks;
  }

  /**
   * Coordinates are uniform in [min, max) per axis. Misses and a maxTries of 0 or less behave as in
   * getRandomBlock.
   */
  public Optional<Location> getRandomLocation(final World world, final int maxTries, final Predicate<Location> filter) {
    Location location = null;
    int rounds = 0;
    // The two-argument nextDouble needs origin below bound, so an axis with zero extent makes it
    // throw once a try is made.
    final ThreadLocalRandom rnd = ThreadLocalRandom.current();
    while (rounds < maxTries) {
      final double x = rnd.nextDouble(this.boundingBox.getMinX(), this.boundingBox.getMaxX());
      final double y = rnd.nextDouble(this.boundingBox.getMinY(), this.boundingBox.getMaxY());
      final double z = rnd.nextDouble(this.boundingBox.getMinZ(), this.boundingBox.getMaxZ());
      final Location nextLocation = new Location(world, x, y, z);
      if (filter.test(nextLocation)) {
        location = nextLocation;
        break;
      }
      rounds++;
    }

    return Optional.ofNullable(location);
  }

  public void createCornerParticles(final Particle particle, final int particleAmount, final World world) {
    // Runs one burst on the next tick.
    this.createCornerParticles(particle, particleAmount, world, 1);
  }

  public void createCornerParticles(final Particle particle, final int particleAmount, final World world, final int times) {
    // The cage is computed once, and the same location list is reused by every scheduled burst.
    final List<Location> locations = this.getCage(world);

    final AdvancedMachines plugin = AdvancedMachines.getInstance();
    // Burst t runs after t * 5 ticks, so times = 3 gives bursts at delays 0, 5 and 10. When times
    // is 0 or less, nothing is scheduled.
    for (int t = 0; t < times; t++) {
      Bukkit.getScheduler().runTaskLater(plugin, () -> {
        for (final Location loc : locations) {
          // With zero offsets and zero extra, each particle appears at the exact edge point.
          world.spawnParticle(particle, loc, particleAmount, 0D, 0D, 0D, 0D);
        }
      }, t * 5);
    }
  }

  /**
   * Hands out the stored object itself, so mutating the returned box changes every later query on
   * this region.
   */
  public BoundingBox getBoundingBox() {
    return this.boundingBox;
  }

}
