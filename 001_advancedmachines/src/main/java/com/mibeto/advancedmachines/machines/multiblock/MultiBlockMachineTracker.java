/*
 * Maps a world UUID and a block position to the MultiBlockMachine covering that position, so any
 * block of a structure resolves to its machine. track adds one entry for each absolute position of
 * the machine and unTrack removes them. The Block and Location lookups reduce to the UUID and
 * BlockPos form.
 */
package com.mibeto.advancedmachines.machines.multiblock;

import com.mibeto.advancedmachines.utils.blocks.BlockPos;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class MultiBlockMachineTracker {

  private final Map<UUID, Map<BlockPos, MultiBlockMachine>> machineWorldMap;

  public MultiBlockMachineTracker() {
    this.machineWorldMap = new HashMap<>();
  }

  public Optional<MultiBlockMachine> getMachineAt(Block block) {
    return this.getMachineAt(block.getWorld().getUID(), BlockPos.of(block));
  }

  public Optional<MultiBlockMachine> getMachineAt(Location location) {
    return this.getMachineAt(location.getWorld().getUID(), BlockPos.of(location));
  }

  public Optional<MultiBlockMachine> getMachineAt(UUID worldId, BlockPos pos) {
    // computeIfAbsent means that looking up an unseen world stores an empty map for it, so even a
    // miss adds a world entry.
    return Optional.ofNullable(this.machineWorldMap.computeIfAbsent(worldId, key -> new HashMap<>()).get(pos));
  }

  public void track(MultiBlockMachine machine) {
    UUID worldId = machine.getMachine().getMachineState().getWorld().getUID();
    Map<BlockPos, MultiBlockMachine> posMap = this.machineWorldMap.computeIfAbsent(worldId, key -> new HashMap<>());
    // A machine tracked later on a position already in the map replaces the earlier entry there.
    machine.getAbsolutePositions().forEach(pos -> posMap.put(pos, machine));
  }

  public void unTrack(MultiBlockMachine machine) {
    UUID worldId = machine.getMachine().getMachineState().getWorld().getUID();
    Map<BlockPos, MultiBlockMachine> posMap = this.machineWorldMap.computeIfAbsent(worldId, key -> new HashMap<>());
    // Entries are removed by positions recomputed from the machine's current state, so unTrack
    // must see the same absolute positions that track stored.
    machine.getAbsolutePositions().forEach(posMap::remove);
  }

}
