/*
 * Creates energy poles under the key energy_pole and registers their recipe on load. Creating a
 * pole also turns its base block to face up.
 */
package com.mibeto.advancedmachines.machines.impl.energypole;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;

public class EnergyPoleFactory extends BaseMachineFactory<EnergyPole> {

  @Override
  public EnergyPole createInstance(TileState block, UUID machineID, Player user) {
    // The player is ignored, so creation works the same as without a user.
    return this.createInstance(block, machineID);
  }

  @Override
  public EnergyPole createInstance(TileState block, UUID machineID) {
    // The block data must implement Directional, or this cast throws ClassCastException.
    Directional directional = (Directional) block.getBlockData();
    EnergyPole pole = new EnergyPole(block, machineID);
    // Remember the placed facing, then turn the base block upwards
    pole.setOriginalDirection(directional.getFacing());
    // The facing has to be read before this call. Afterwards every pole would report UP and get an
    // EAST arm.
    directional.setFacing(BlockFace.UP);
    block.setBlockData(directional);
    return pole;
  }

  @Override
  public String getRegistryKey() {
    return "energy_pole";
  }

  @Override
  protected void onLoad(AdvancedMachines plugin) {
    plugin.getRecipeManager().registerRecipe(new EnergyPoleRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<EnergyPole>> Class<E> getConfigurationType() {
    return (Class<E>) EnergyPoleConfiguration.class;
  }
}
