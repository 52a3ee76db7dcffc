/*
 * Represents a computer block with no particles, holograms, range, energy cable or work of its
 * own. It always reports enough energy, and its lifecycle and persistence hooks do nothing. Its
 * one real job is scanning loaded chunks around it for other machines through the machine manager.
 * Those machines go to its GUI as RelativeMachineInformation, and the GUI is opened through the
 * GUI manager under the computer registry key. The scan width comes from a
 * ComputerMachineConfiguration that must be set through setConfig before getReachableMachines
 * runs.
 */
package com.mibeto.advancedmachines.machines.impl.computer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.utils.items.UtilItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class ComputerMachine extends BaseMachine {

  /**
   * Resolves tile states to machines during scans; it is taken from the plugin once, at
   * construction.
   */
  private final MachineManager machineManager;
  /**
   * Set from outside by ComputerMachineConfiguration.accept. It is not written to the block's
   * data, since saveToPostBase stores nothing.
   */
  private ComputerMachineConfiguration config;

  public ComputerMachine(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.COMPUTER_MACHINE, plugin);
    this.machineManager = plugin.getMachineManager();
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
  public void setParticlesVisible(boolean state) {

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
  public void setBoundingBoxVisible(boolean state) {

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
  public void setStaticHologramsVisible(boolean state) {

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
  public void setDynamicHologramsVisible(boolean state) {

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
  public boolean canMountEnergyCable() {
    return false;
  }

  @Override
  public Location getEnergyCableMountLocation() {
    // Every call throws, matching canMountEnergyCable reporting false.
    throw new UnsupportedOperationException();
  }

  /**
   * Scans a square of chunks centred on the computer's chunk, scanRange chunks out in each
   * direction, and collects every machine found. A range of 2 gives a 5 by 5 grid of 25 chunks.
   * The result is a new list ordered by chunk, then by tile entity.
   */
  protected List<RelativeMachineInformation> getReachableMachines() {
    List<RelativeMachineInformation> informationList = new ArrayList<>();
    Chunk base = this.machineState.getChunk();
    int cx = base.getX();
    int cz = base.getZ();
    World world = base.getWorld();
    int scanRange = this.config.getChunkScanRange();

    for (int x = -scanRange; x <= scanRange; x++) {
      for (int z = -scanRange; z <= scanRange; z++) {
        // Checking first keeps the scan from loading chunks, since getChunkAt loads a chunk that
        // is not loaded yet.
        if (world.isChunkLoaded(cx + x, cz + z)) {
          Chunk chunk = world.getChunkAt(cx + x, cz + z);
          this.fetchRelativeMachines(chunk, informationList);
        }
      }
    }

    return informationList;
  }

  /**
   * Adds one entry for each tile entity in the chunk that the machine manager maps to a machine;
   * tile states with no machine are ignored.
   */
  private void fetchRelativeMachines(Chunk chunk, List<RelativeMachineInformation> informationList) {
    for (BlockState state : chunk.getTileEntities()) {
      if (state instanceof TileState) {
        Optional<IMachine> optionalIMachine = this.machineManager.getMachineOfState((TileState) state);
        if (optionalIMachine.isPresent()) {

          // Straight-line block distance, truncated toward zero: 12.7 blocks becomes 12, which
          // later shows as 12.0 because the info stores a double.
          int distance = (int) state.getLocation().distance(this.machineState.getLocation());
          informationList.add(RelativeMachineInformation.builder()
              .distance(distance)
              .base(UtilItem.itemFromBlock(state.getBlock()))
              .machine(optionalIMachine.get())
              .build()
          );
        }
      }
    }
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
  public void tick() {

  }

  @Override
  protected boolean hasEnoughEnergy() {
    // Always true: the computer needs no energy.
    return true;
  }

  @Override
  protected void workTick() {

  }

  @Override
  protected void displayTick() {

  }

  @Override
  public void init() {

  }

  @Override
  public void openSettingsInterfaceFor(Player player) {
    guiManager.openContextualGUI(player, BaseMachineType.COMPUTER_MACHINE.getRegistryKey(), this, ComputerMachine.class);
  }

  @Override
  public void onCleanup() {

  }

  @Override
  public boolean energyDisplayEnabled() {
    return false;
  }

  public ComputerMachineConfiguration getConfig() {
    return this.config;
  }

  public void setConfig(ComputerMachineConfiguration config) {
    this.config = config;
  }
}
