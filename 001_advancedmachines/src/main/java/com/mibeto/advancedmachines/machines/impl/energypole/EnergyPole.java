/*
 * Defines the energy pole, a multi-block machine that can mount an energy cable and always reports
 * enough energy. Its factory stores the facing the base block was placed with in
 * originalDirection. getRelativeBuildData maps that facing through faceMap to the axis of a cross
 * arm, then lists the column and arm blocks relative to the base. The facing is saved under the
 * pole_dir key and restored on load, so the arm keeps its axis across reloads. Most other machine
 * hooks do nothing or return fixed values.
 */
package com.mibeto.advancedmachines.machines.impl.energypole;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.machines.multiblock.MultiBlockMachine;
import com.mibeto.advancedmachines.utils.blocks.BlockPos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class EnergyPole extends BaseMachine implements MultiBlockMachine {

  // Maps the facing the pole was placed with to the orientation of its cross arm
  private static final Map<BlockFace, BlockFace> faceMap = Map.of(
      BlockFace.UP, BlockFace.EAST,
      BlockFace.DOWN, BlockFace.SOUTH,
      BlockFace.EAST, BlockFace.EAST,
      BlockFace.WEST, BlockFace.EAST,
      BlockFace.SOUTH, BlockFace.SOUTH,
      BlockFace.NORTH, BlockFace.SOUTH
  );

  /**
   * The facing from placement, set by the factory or by loadFromPostBase. Both saveToPostBase and
   * getRelativeBuildData read it.
   */
  private BlockFace originalDirection;

  public EnergyPole(TileState machineState, UUID machineID) {
    super(machineState, machineID, BaseMachineType.ENERGY_POLE, AdvancedMachines.get());
  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(Player player) {

  }

  @Override
  public boolean canMountEnergyCable() {
    return true;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // The 0.5 offsets centre the point on the block in x and z. The 4.25 puts it a quarter block
    // into the layer at y+4, where the cross arm is built.
    return this.machineState.getLocation().add(0.5, 4.25, 0.5);
  }

  @Override
  protected boolean hasEnoughEnergy() {
    return true;
  }

  @Override
  protected void workTick() {

  }

  @Override
  protected void displayTick() {

  }

  @Override
  protected void addLorePostBase(List<String> lore) {

  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
    // Stored as the enum constant name, which is the form BlockFace.valueOf expects in
    // loadFromPostBase.
    container.set(new NamespacedKey(AdvancedMachines.get(), "pole_dir"), PersistentDataType.STRING, this.originalDirection.toString());
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    // The string must name a BlockFace constant, since valueOf throws for an absent or unknown
    // value.
    String dir = container.get(new NamespacedKey(AdvancedMachines.get(), "pole_dir"), PersistentDataType.STRING);
    this.setOriginalDirection(BlockFace.valueOf(dir));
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
    return false;
  }

  @Override
  public boolean areStaticHologramsVisible() {
    return false;
  }

  @Override
  public void setStaticHologramsVisible(boolean value) {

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
    return false;
  }

  @Override
  public int getRange() {
    return 0;
  }

  @Override
  public void increaseRange() {

  }

  @Override
  public void decreaseRange() {

  }

  @Override
  public void setRange(int range) {

  }

  @Override
  public void onCleanup() {

  }

  @Override
  public boolean energyDisplayEnabled() {
    return false;
  }

  @Override
  public void openInventoryFor(Player player) {

  }

  @Override
  public boolean allowHopperTransfer(InventoryMoveItemEvent event) {
    // Returns false for every move event.
    return false;
  }

  @Override
  public Map<BlockPos, Consumer<Block>> getRelativeBuildData() {
    // A placed facing of UP, EAST or WEST maps to EAST, and DOWN, SOUTH or NORTH maps to SOUTH. A
    // facing outside the map gives null and falls into the else branch.
    BlockFace face = faceMap.get(this.originalDirection);

    Map<BlockPos, Consumer<Block>> map = new HashMap<>();

    // Offsets are measured from the base block. A wall at y+1 and four fences from y+2 to y+5 form
    // the column.
    map.put(new BlockPos(0, 1, 0), block -> block.setType(Material.POLISHED_DEEPSLATE_WALL));

    map.put(new BlockPos(0, 2, 0), block -> block.setType(Material.SPRUCE_FENCE));
    map.put(new BlockPos(0, 3, 0), block -> block.setType(Material.SPRUCE_FENCE));
    map.put(new BlockPos(0, 4, 0), block -> block.setType(Material.SPRUCE_FENCE));
    map.put(new BlockPos(0, 5, 0), block -> block.setType(Material.SPRUCE_FENCE));

    // For example, a pole placed facing NORTH maps to SOUTH, so the arm runs along x at plus and
    // minus one, height 4. A pole placed facing UP maps to EAST, so the arm runs along z instead.
    if(face == BlockFace.SOUTH) {
      map.put(new BlockPos(1, 4, 0), block -> block.setType(Material.SPRUCE_FENCE));
      map.put(new BlockPos(-1, 4, 0), block -> block.setType(Material.SPRUCE_FENCE));
    } else {
      map.put(new BlockPos(0, 4, 1), block -> block.setType(Material.SPRUCE_FENCE));
      map.put(new BlockPos(0, 4, -1), block -> block.setType(Material.SPRUCE_FENCE));
    }

    return map;
  }

  @Override
  public IMachine getMachine() {
    // The pole acts as its own machine for the multi-block interface.
    return this;
  }

  public void setOriginalDirection(BlockFace originalDirection) {
    this.originalDirection = originalDirection;
  }
}
